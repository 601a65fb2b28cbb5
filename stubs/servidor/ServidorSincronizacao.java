/*
 * Stand-in for the app's sync server (outside this project, not to be had): a small HTTP server on this
 * machine (the JDK's com.sun.net.httpserver) that does the work of the endpoints SincronizationREST calls,
 * under /ws/rest/, keeping what it receives in memory. Codes are given per table as the highest stored
 * code + 1.
 *   POST usuario/inserir             stores the user, answers its new codusu
 *   POST empresa/inserir             stores the company, answers its new codemp
 *   GET  empresa/findByEmail/{email} answers the stored companies whose emailemp is that e-mail
 *   POST evento/inserir              stores the event, answers its new codeve
 *   POST evento/findByIdsCalendar    answers the stored events whose idcalendarapi is in the posted list
 *   POST proditens/inserirlista      stores the posted product totals, answers ok
 * Run: main(port); the app reaches it with util.AppGlobals.baseWebService = "http://127.0.0.1:<port>/ws/rest/".
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorSincronizacao implements HttpHandler {

    public static final String RAIZ = "/ws/rest/";

    private final HttpServer servidor;
    private final Map<String, List<JsonObject>> tabelas = new HashMap<String, List<JsonObject>>();

    public ServidorSincronizacao(int porta) throws IOException {
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext(RAIZ, this);
        servidor.start();
    }

    public int getPorta() {
        return servidor.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPorta() + RAIZ;
    }

    public void para() {
        servidor.stop(0);
    }

    /** What the server holds of a table (usuario, empresa, evento, proditens). */
    public synchronized List<JsonObject> registros(String tabela) {
        return new ArrayList<JsonObject>(tabela(tabela));
    }

    @Override
    public void handle(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath().substring(RAIZ.length());
        String corpo = le(troca.getRequestBody());
        String metodo = troca.getRequestMethod();
        String resposta;
        int status = 200;
        synchronized (this) {
            if (metodo.equals("POST") && caminho.equals("usuario/inserir")) {
                resposta = insere("usuario", "codusu", corpo);
            } else if (metodo.equals("POST") && caminho.equals("empresa/inserir")) {
                resposta = insere("empresa", "codemp", corpo);
            } else if (metodo.equals("GET") && caminho.startsWith("empresa/findByEmail/")) {
                resposta = busca("empresa", "emailemp", caminho.substring("empresa/findByEmail/".length()));
            } else if (metodo.equals("POST") && caminho.equals("evento/inserir")) {
                resposta = insere("evento", "codeve", corpo);
            } else if (metodo.equals("POST") && caminho.equals("evento/findByIdsCalendar")) {
                JsonArray encontrados = new JsonArray();
                for (JsonElement id : JsonParser.parseString(corpo).getAsJsonArray()) {
                    for (JsonElement e : JsonParser.parseString(busca("evento", "idcalendarapi", id.getAsString())).getAsJsonArray()) {
                        encontrados.add(e);
                    }
                }
                resposta = encontrados.toString();
            } else if (metodo.equals("POST") && caminho.equals("proditens/inserirlista")) {
                for (JsonElement item : JsonParser.parseString(corpo).getAsJsonArray()) {
                    tabela("proditens").add(item.getAsJsonObject());
                }
                resposta = "ok";
            } else {
                status = 404;
                resposta = "";
            }
        }
        byte[] bytes = resposta.getBytes("UTF-8");
        troca.getResponseHeaders().set("Content-Type", resposta.startsWith("[") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = troca.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private List<JsonObject> tabela(String nome) {
        List<JsonObject> t = tabelas.get(nome);
        if (t == null) {
            t = new ArrayList<JsonObject>();
            tabelas.put(nome, t);
        }
        return t;
    }

    /** Stores the posted object under the next code and answers that code. */
    private String insere(String tabela, String campoCodigo, String corpo) {
        JsonObject obj = JsonParser.parseString(corpo).getAsJsonObject();
        long codigo = 1;
        for (JsonObject o : tabela(tabela)) {
            codigo = Math.max(codigo, o.get(campoCodigo).getAsLong() + 1);
        }
        obj.addProperty(campoCodigo, codigo);
        tabela(tabela).add(obj);
        return String.valueOf(codigo);
    }

    private String busca(String tabela, String campo, String valor) {
        JsonArray encontrados = new JsonArray();
        for (JsonObject o : tabela(tabela)) {
            if (o.has(campo) && !o.get(campo).isJsonNull() && o.get(campo).getAsString().equals(valor)) {
                encontrados.add(o);
            }
        }
        return encontrados.toString();
    }

    private static String le(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        ServidorSincronizacao s = new ServidorSincronizacao(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor de sincronização em " + s.getUrl());
    }
}
