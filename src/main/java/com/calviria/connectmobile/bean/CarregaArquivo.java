/*
 * Builds a multipart/form-data POST. Form fields and files are appended, in call order, to an
 * in-memory body, and finish sends that body with a fixed length and returns the response text.
 * The constructor configures the connection, addHeaderField adds request headers, and finish must
 * be called last, once, after every part.
 */
package com.calviria.connectmobile.bean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

public class CarregaArquivo {

    /**
     * Multipart framing uses CRLF line ends.
     */
    private static final String LINHA = "\r\n";

    private final String boundary;
    /**
     * The name goes into Content-Type headers, and cs encodes every part and decodes the response.
     * Charset.forName throws for an unknown or illegal name, so construction fails before the
     * connection is opened.
     */
    private final String charset;
    private final Charset cs;
    private final HttpURLConnection conn;
    private final ByteArrayOutputStream corpo = new ByteArrayOutputStream();

    public CarregaArquivo(String requestURL, String charset) throws IOException {
        this.charset = charset;
        this.cs = Charset.forName(charset);
        this.boundary = "----CarregaArquivo" + System.currentTimeMillis();

        conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * Call before finish, since a connection rejects new request properties once it is connected.
     */
    public void addHeaderField(String name, String value) {
        conn.setRequestProperty(name, value);
    }

    /**
     * A text part is the boundary line, a disposition with the name, a content type, a blank line,
     * then the value followed by CRLF.
     */
    public void addFormField(String name, String value) {
        escreve("--" + boundary + LINHA);
        escreve("Content-Disposition: form-data; name=\"" + name + "\"" + LINHA);
        escreve("Content-Type: text/plain; charset=" + charset + LINHA);
        escreve(LINHA);
        escreve(value + LINHA);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // Unknown extensions fall back to application/octet-stream.
        String tipo = URLConnection.guessContentTypeFromName(fileName);
        if (tipo == null) {
            tipo = "application/octet-stream";
        }
        escreve("--" + boundary + LINHA);
        escreve("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINHA);
        escreve("Content-Type: " + tipo + LINHA);
        escreve("Content-Transfer-Encoding: binary" + LINHA);
        escreve(LINHA);

        // The whole file is copied into memory, so the body grows by each file's full size before
        // anything is sent.
        try (InputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int lidos;
            while ((lidos = in.read(buffer)) != -1) {
                corpo.write(buffer, 0, lidos);
            }
        }
        escreve(LINHA);
    }

    public String finish() throws IOException {
        // The closing boundary ends with two extra dashes.
        escreve("--" + boundary + "--" + LINHA);

        // Declaring the exact buffered size sends it as Content-Length, so the connection streams
        // the body instead of buffering it again.
        conn.setFixedLengthStreamingMode(corpo.size());
        try (OutputStream out = conn.getOutputStream()) {
            corpo.writeTo(out);
        }

        // Any status other than 200, including other 2xx codes, disconnects and throws with the
        // status in the message.
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("Servidor retornou status: " + status);
        }

        ByteArrayOutputStream resposta = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            int lidos;
            while ((lidos = in.read(buffer)) != -1) {
                resposta.write(buffer, 0, lidos);
            }
        }
        conn.disconnect();
        // The response bytes are decoded with the charset given to the constructor.
        return new String(resposta.toByteArray(), cs);
    }

    private void escreve(String texto) {
        byte[] bytes = texto.getBytes(cs);
        corpo.write(bytes, 0, bytes.length);
    }
}
