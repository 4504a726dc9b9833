/*
 * Stand-in for the company's sync server (WebConnectMobile-2307c0); the real one can't be had here.
 * It serves the calls the app makes: GET Recepcao tables 1..10 from a plain data file
 * (syncserver-data.txt; table 0, the device licence, is always refused), PUT/GET Ovp (orders),
 * PUT CadCli (customers made on the device, returned by table 4), PUT/GET BkpOvp (backups) and
 * POST mail.jsp (the PDF is kept instead of mailed, and written to -Dsyncserver.mail.dir or a temp dir).
 * All it is sent is kept in memory only. Run alone: java SyncServer.java [port] [datafile]
 */
package com.calviria.connectmobile.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncServer {

    public static class Email {
        public final String id, destino, nomeArquivo;
        public final byte[] arquivo;
        public final Path caminho;

        Email(String id, String destino, String nomeArquivo, byte[] arquivo, Path caminho) {
            this.id = id;
            this.destino = destino;
            this.nomeArquivo = nomeArquivo;
            this.arquivo = arquivo;
            this.caminho = caminho;
        }
    }

    private static final int[] CAMPOS = {0, 16, 5, 5, 35, 19, 4, 10, 3, 10, 8};
    private static final String[] CAMPOS_CADCLI = {"cnome", "cnomefan", "ccpfcnpj", "crgins", "cfone1res", "cfone2res",
            "cenderecores", "cnumerores", "ccompleres", "cbairrores", "ccepres", "ccidaderes", "cestadores"};

    private final Map<Integer, List<String[]>> tabelas = new HashMap<>();
    private final Map<String, String> ovps = new LinkedHashMap<>();
    private final Map<String, Integer> processos = new HashMap<>();
    private final List<String[]> clientes = new ArrayList<>();
    private final Map<String, String> backups = new LinkedHashMap<>();
    private final List<Email> emails = new ArrayList<>();
    private int proximoProcesso, proximoCliente, contador;
    private HttpServer server;

    public static SyncServer start(int port, Path dataFile) throws IOException {
        SyncServer s = new SyncServer();
        s.carrega(dataFile);
        s.server = HttpServer.create(new InetSocketAddress(port), 0);
        s.server.createContext("/", s::atende);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Map<String, String> getOvps() {
        return new LinkedHashMap<>(ovps);
    }

    public synchronized List<String[]> getClientes() {
        return new ArrayList<>(clientes);
    }

    public synchronized Map<String, String> getBackups() {
        return new LinkedHashMap<>(backups);
    }

    public synchronized List<Email> getEmails() {
        return new ArrayList<>(emails);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dados = Paths.get(args.length > 1 ? args[1] : "stubs/server/syncserver-data.txt");
        start(port, dados);
        System.out.println("SyncServer on port " + port + ", data " + dados);
    }

    private void carrega(Path arquivo) throws IOException {
        int tabela = 0;
        for (String linha : Files.readAllLines(arquivo, StandardCharsets.UTF_8)) {
            linha = linha.strip();
            Matcher m = Pattern.compile("^\\[(\\d+)").matcher(linha);
            if (m.find()) {
                tabela = Integer.parseInt(m.group(1));
            } else if (!linha.isEmpty() && !linha.startsWith("#")) {
                String[] r = linha.split("\\|", -1);
                if (tabela < 1 || tabela > 10 || r.length != CAMPOS[tabela])
                    throw new IllegalArgumentException("bad record for table " + tabela + ": " + linha);
                tabelas.computeIfAbsent(tabela, k -> new ArrayList<>()).add(r);
            }
        }
        proximoCliente = maximo(4, 1) + 1;
        proximoProcesso = maximo(9, 2) + 1;
    }

    private int maximo(int tabela, int campo) {
        int m = 0;
        for (String[] r : tabelas.getOrDefault(tabela, List.of()))
            if (!r[campo].isEmpty()) m = Math.max(m, Integer.parseInt(r[campo]));
        return m;
    }

    private synchronized void atende(HttpExchange ex) throws IOException {
        String metodo = ex.getRequestMethod();
        String caminho = ex.getRequestURI().getPath();
        byte[] corpo = ex.getRequestBody().readAllBytes();
        String texto = new String(corpo, StandardCharsets.UTF_8);
        int status = 200;
        String resposta;
        try {
            int i = caminho.indexOf("/webresources/");
            String[] s = i < 0 ? new String[]{""} : caminho.substring(i + 14).split("/");
            if (s[0].equals("Recepcao") && metodo.equals("GET") && s.length >= 3) {
                resposta = recepcao(Integer.parseInt(s[s.length - 2]), Integer.parseInt(s[s.length - 1]));
            } else if (s[0].equals("Ovp") && metodo.equals("PUT")) {
                String env = tag(texto, "protocolo_env");
                ovps.put(env, texto);
                processos.computeIfAbsent(env, k -> proximoProcesso++);
                resposta = protocoloRet(env);
            } else if (s[0].equals("Ovp") && metodo.equals("GET") && s.length > 1 && ovps.containsKey(s[1])) {
                resposta = processos.get(s[1]) + "|0|" + protocoloRet(s[1]) + "|s|" + clienteDoOvp(ovps.get(s[1])) + "|";
            } else if (s[0].equals("CadCli") && metodo.equals("PUT")) {
                resposta = recebeCliente(texto);
            } else if (s[0].equals("BkpOvp") && metodo.equals("PUT")) {
                resposta = md5("bkp" + (++contador) + texto);
                backups.put(resposta, texto);
            } else if (s[0].equals("BkpOvp") && metodo.equals("GET") && s.length > 1 && backups.containsKey(s[1])) {
                resposta = "<reg>" + backups.get(s[1]) + "</reg>";
            } else if (caminho.endsWith("/mail.jsp") && metodo.equals("POST")) {
                resposta = recebeEmail(ex, corpo);
            } else {
                status = 404;
                resposta = "n";
            }
        } catch (Exception e) {
            status = 500;
            resposta = "erro " + e;
        }
        byte[] b = resposta.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private String recepcao(int tabela, int icodemp) {
        if (tabela == 0) return "[{n|00/00/0000|n|n|n|n|||0|0|n|n|}]";
        List<String[]> regs = new ArrayList<>(tabelas.getOrDefault(tabela, List.of()));
        if (tabela == 4) regs.addAll(clientes);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String[] r : regs) {
            if (tabela != 2 && icodemp != 0 && !r[0].equals("-1") && !r[0].equals(String.valueOf(icodemp))) continue;
            sb.append(n++ > 0 ? ",{" : "{");
            for (String c : r) sb.append(c).append('|');
            sb.append('}');
        }
        return "*=*>" + n + "<*=*[" + sb + "]";
    }

    private String recebeCliente(String xml) {
        String[] c = new String[35];
        Arrays.fill(c, "");
        c[0] = tag(xml, "icodemp").matches("-?\\d+") ? tag(xml, "icodemp") : "0";
        for (int i = 0; i < CAMPOS_CADCLI.length; i++) c[3 + i] = tag(xml, CAMPOS_CADCLI[i]);
        c[2] = "a";
        c[31] = "v";
        c[32] = "n";
        String[] antigo = clientePorDocumento(c[5]);
        if (antigo != null && antigo[0].equals(c[0])) {
            c[1] = antigo[1];
            clientes.set(clientes.indexOf(antigo), c);
        } else {
            c[1] = String.valueOf(proximoCliente++);
            clientes.add(c);
        }
        return md5("cadcli" + (++contador) + xml);
    }

    private String clienteDoOvp(String xml) {
        if (!xml.contains("<id_cliente>")) return "0";
        String[] c = clientePorDocumento(tag(xml, "ccpfcnpj"));
        return c == null ? "0" : c[1];
    }

    private String[] clientePorDocumento(String documento) {
        String d = documento.replaceAll("\\D", "");
        for (String[] c : clientes)
            if (!d.isEmpty() && c[5].replaceAll("\\D", "").equals(d)) return c;
        return null;
    }

    private String recebeEmail(HttpExchange ex, byte[] corpo) throws IOException {
        Map<String, String> q = new HashMap<>();
        String consulta = ex.getRequestURI().getRawQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            String[] kv = par.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String tipo = ex.getRequestHeaders().getFirst("Content-Type");
        String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").strip();
        for (String parte : new String(corpo, StandardCharsets.ISO_8859_1).split(Pattern.quote(limite))) {
            int fim = parte.indexOf("\r\n\r\n");
            if (fim < 0 || !parte.substring(0, fim).contains("name=\"fileUpload\"")) continue;
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(parte.substring(0, fim));
            String nome = (m.find() ? m.group(1) : "arquivo.pdf").replaceAll(".*[/\\\\]", "");
            byte[] dados = parte.substring(fim + 4, parte.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String dir = System.getProperty("syncserver.mail.dir");
            Path pasta = dir != null ? Paths.get(dir) : Paths.get(System.getProperty("java.io.tmpdir"), "syncserver-mail");
            Files.createDirectories(pasta);
            Path arquivo = Files.write(pasta.resolve((emails.size() + 1) + "-" + nome), dados);
            emails.add(new Email(q.get("id"), q.get("dest"), nome, dados, arquivo));
            return "ok";
        }
        throw new IOException("no fileUpload part");
    }

    private String protocoloRet(String env) {
        return md5("ret" + env + processos.get(env));
    }

    private static String tag(String xml, String nome) {
        int i = xml.indexOf("<" + nome + ">");
        int f = xml.indexOf("</" + nome + ">");
        if (i < 0 || f < i) return "";
        String v = xml.substring(i + nome.length() + 2, f).replaceAll("[|{}]", "").strip()
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return v.equals("null") ? "" : v;
    }

    private static String md5(String texto) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
