/*
 * Declares hooks for before, after, success with an integer code, and failure.
 */
package br.com.beldadex.webservice;

public interface RequestListener {
    public void onPreExecute();
    public void onPostExecute();
    public void onSuccess(Integer code);
    public void onFail(Throwable err);
}
