package util;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientSingleton {

      // Timeout em milisegundos
      private static final int JSON_CONNECTION_TIMEOUT = 9 * 1000;
      private static final int JSON_SOCKET_TIMEOUT = 15 * 1000;

      private HttpParams httpParameters;

      private static HttpClientSingleton instance;

      /**
       * Define os timeouts de conexão e de leitura nos parâmetros informados.
       */
      private void setTimeOut(HttpParams httpParameters) {
            HttpConnectionParams.setConnectionTimeout(httpParameters, JSON_CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, JSON_SOCKET_TIMEOUT);
      }

      /**
       * Construtor com visibilidade privada.
       */
      private HttpClientSingleton() {
      }
}
