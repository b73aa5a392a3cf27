/*
 * Stand-in for the school transport portal, which can't be had here. A JDK-only HTTPS server on
 * 127.0.0.1:443 that answers the app's three requests from portal-data.tsv:
 *   page=student/login                 a log-in (login_email, login_pass) returns the student's
 *                                      profile and session; a forgot-password request
 *                                      (forgot_pass_email, holding a mobile number) looks the
 *                                      number up
 *   page=student/employee_transaction  the student's (employee_id) months of that session,
 *                                      split into paid (is_active "1") and unpaid (is_active "0")
 * Success is status code "1000"; every other outcome is another code with a message. parent_id
 * is never read. Its certificate (keystore.p12) names the three host names of the app's URLs; the
 * hosts file and truststore.p12 beside it point the test JVM at this server.
 * Run from the project's root: java stubs/portal/PortalServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {

    private static final Path DIR = Paths.get("stubs", "portal");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String[] STUDENT = {"unique_id", "full_name", "email", "password", "phone", "parent_name",
            "unique_number", "address", "transport_charges", "session_id", "session_name", "start_date", "end_date"};
    private static final String[] MONTH = {"unique_id", "employee_id", "session", "full_name", "invoice_id",
            "total_amount", "created_date", "is_active", "timestamp"};
    private static final Pattern FIELD = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private static final List<Map<String, String>> students = new ArrayList<>();
    private static final List<Map<String, String>> months = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(DIR.resolve("portal-data.tsv"), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells[0].equals("student")) {
                students.add(record(STUDENT, cells));
            } else if (cells[0].equals("month")) {
                months.add(record(MONTH, cells));
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("keystore.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api.php", PortalServer::handle);
        server.start();
        System.out.println("portal stand-in listening on 127.0.0.1:443");
    }

    private static Map<String, String> record(String[] names, String[] cells) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            record.put(names[i], cells[i + 1]);
        }
        return record;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new LinkedHashMap<>();
        Matcher field = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        while (field.find()) {
            request.put(unescape(field.group(1)), unescape(field.group(2)));
        }
        String page = String.valueOf(exchange.getRequestURI().getQuery());
        String answer;
        if (page.equals("page=student/login") && request.containsKey("forgot_pass_email")) {
            answer = forgotPassword(request.get("forgot_pass_email"));
        } else if (page.equals("page=student/login")) {
            answer = login(request.get("login_email"), request.get("login_pass"));
        } else if (page.equals("page=student/employee_transaction")) {
            answer = transactions(request.get("employee_id"), request.get("session"));
        } else {
            answer = "{" + status("1004", "Unknown page") + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String login(String email, String password) {
        for (Map<String, String> student : students) {
            if (student.get("email").equalsIgnoreCase(String.valueOf(email)) && student.get("password").equals(password)) {
                Map<String, String> data = new LinkedHashMap<>(student);
                data.keySet().retainAll(List.of("unique_id", "full_name", "email", "phone", "parent_name",
                        "unique_number", "address", "transport_charges"));
                Map<String, String> session = new LinkedHashMap<>();
                session.put("unique_id", student.get("session_id"));
                session.put("full_name", student.get("session_name"));
                session.put("start_date", student.get("start_date"));
                session.put("end_date", student.get("end_date"));
                return "{" + status("1000", "Login successful") + ",\"data\":" + object(data)
                        + ",\"session\":" + object(session) + "}";
            }
        }
        return "{" + status("1001", "Invalid email or password") + "}";
    }

    private static String forgotPassword(String phone) {
        for (Map<String, String> student : students) {
            if (student.get("phone").equals(phone)) {
                return "{" + status("1000", "Your password has been sent to " + student.get("email")) + "}";
            }
        }
        return "{" + status("1002", "Mobile number is not registered") + "}";
    }

    private static String transactions(String studentId, String session) {
        for (Map<String, String> student : students) {
            if (student.get("unique_id").equals(studentId) && student.get("session_id").equals(session)) {
                StringJoiner paid = new StringJoiner(",", "[", "]");
                StringJoiner unpaid = new StringJoiner(",", "[", "]");
                for (Map<String, String> month : months) {
                    if (month.get("employee_id").equals(studentId) && month.get("session").equals(session)) {
                        (month.get("is_active").equals("1") ? paid : unpaid).add(object(month));
                    }
                }
                return "{" + status("1000", "Success") + ",\"paid\":" + paid + ",\"unpaid\":" + unpaid + "}";
            }
        }
        return "{" + status("1003", "No record found for this student and session") + "}";
    }

    private static String status(String code, String message) {
        return "\"status\":{\"code\":" + quote(code) + ",\"message\":" + quote(message) + "}";
    }

    private static String object(Map<String, String> fields) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        fields.forEach((name, value) -> object.add(quote(name) + ":" + quote(value)));
        return object.toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static String unescape(String text) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            plain.append(c);
        }
        return plain.toString();
    }
}
