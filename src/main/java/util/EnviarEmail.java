/*
 * Opens the platform share chooser with an email intent addressed to one recipient. The intent
 * carries a fixed Portuguese subject and body and a file URI under the external storage Download
 * folder. It is built and launched inside an AsyncTask's doInBackground, while the pre- and
 * post-execute hooks only call their super versions.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import componentes.DroidActivity;

public class EnviarEmail extends DroidActivity {

      public void enviaEmail(final String emailV) {
            {
                  final String PATH = Environment.getExternalStorageDirectory()
                          .toString() + "/Download/";
                  new AsyncTask<Void, Void, String>() {
                        @Override
                        protected void onPreExecute() {
                              super.onPreExecute();
                        }

                        @Override
                        protected String doInBackground(Void... params) {

                              String resposta = null;
                              Intent i = new Intent(Intent.ACTION_SEND);
                              // The message/rfc822 type narrows the chooser to apps that handle
                              // email messages.
                              i.setType("message/rfc822");

                              i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailV});
                              i.putExtra(Intent.EXTRA_SUBJECT, "Pedido de vendas via móvel");
                              i.putExtra(Intent.EXTRA_TEXT, "Segue em anexo o pedido efetuado pelo sistema de vendas em formato pdf ");
                              i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + PATH + ""));
                              try {
                                    // If no installed app can handle the intent, the exception is
                                    // swallowed and the user sees nothing.
                                    startActivity(Intent.createChooser(i, "Enviar email ..."));
                              } catch (ActivityNotFoundException ex) {
                              }

                              // This is never assigned, so onPostExecute always receives null.
                              return resposta;

                        }

                        @Override
                        protected void onPostExecute(String result) {
                              super.onPostExecute(result);
                        }
                  }.execute();

            }
      }
}
