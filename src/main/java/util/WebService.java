/*
 * Both public calls go through envia. It opens one HttpURLConnection, writes a JSON body only for
 * POST, and reads the whole response as UTF-8. The connection is disconnected in finally, even
 * when a step throws. The status code comes back as a string in the second element, and codes from
 * 400 up return normally instead of throwing.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Cliente HTTP simples. Cada chamada devolve {corpo da resposta, código HTTP}.
 */
public class WebService {

    public String[] get(String url) throws Exception {
        return envia(url, "GET", null);
    }

    public String[] post(String url, String json) throws Exception {
        return envia(url, "POST", json);
    }

    private String[] envia(String url, String metodo, String json) throws Exception {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        try {
            conexao.setRequestMethod(metodo);
            // Waits 9 s to connect and 15 s per read; when either runs out, a
            // SocketTimeoutException reaches the caller.
            conexao.setConnectTimeout(9 * 1000);
            conexao.setReadTimeout(15 * 1000);
            if (json != null) {
                conexao.setDoOutput(true);
                conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream os = conexao.getOutputStream();
                os.write(json.getBytes("UTF-8"));
                os.close();
            }
            int codigo = conexao.getResponseCode();
            // getInputStream throws for codes from 400 up, so those bodies come from the error
            // stream. That stream can be null, and then the body is an empty string.
            InputStream is = codigo < 400 ? conexao.getInputStream() : conexao.getErrorStream();
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = is.read(buffer)) > 0; ) {
                    corpo.write(buffer, 0, n);
                }
                is.close();
            }
            return new String[]{corpo.toString("UTF-8"), String.valueOf(codigo)};
        } finally {
            conexao.disconnect();
        }
    }
}
