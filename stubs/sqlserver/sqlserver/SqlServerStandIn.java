// Stands in for the company's Microsoft SQL Server (and the vendor's servers) that the app reaches
// through the jTDS 1.3.1 driver. It speaks enough TDS 7.0/7.1 for jTDS with its defaults and lets an
// in-memory H2 database (MSSQLServer mode) do the work; each SQL Server database is one H2 schema,
// text compares case-insensitively (IGNORECASE) as under the company's TURKISH_CI_AS collation.
// Not part of the app. Start alone:  java sqlserver.SqlServerStandIn [port]   (or -Dport=, default 1433)
// In tests:  SqlServerStandIn s = SqlServerStandIn.start(0); s.port(); s.exec("SIRKET", sql); s.stop();
package sqlserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class SqlServerStandIn implements Closeable {
    /** Databases that are not company databases; everything else gets the company schema. */
    static final List<String> SYSTEM_DBS = List.of("MASTER", "BB_TICARI", "EXAMPLESOFTLISANS");
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final ServerSocket listener;
    private final String h2Url;
    private final Connection admin;
    private final Map<String, String> schemaSections;
    private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean running = true;

    private SqlServerStandIn(int port, String bindHost) throws IOException, SQLException {
        h2Url = "jdbc:h2:mem:sqlserver" + SEQ.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;LOCK_TIMEOUT=30000;DB_CLOSE_DELAY=-1";
        admin = DriverManager.getConnection(h2Url, "sa", "");
        schemaSections = loadSchema();
        for (String db : SYSTEM_DBS) ensureDatabase(db);
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(bindHost == null ? new InetSocketAddress(port) : new InetSocketAddress(bindHost, port));
        Thread t = new Thread(this::acceptLoop, "sqlserver-accept");
        t.setDaemon(true);
        t.start();
    }

    // ---------------------------------------------------------------- API for tests and the main

    /** Starts a stand-in listening on all interfaces; port 0 picks a free port. */
    public static SqlServerStandIn start(int port) throws IOException, SQLException {
        return new SqlServerStandIn(port, null);
    }

    /** Starts a stand-in on the loopback interface only; port 0 picks a free port. */
    public static SqlServerStandIn startLoopback(int port) throws IOException, SQLException {
        return new SqlServerStandIn(port, InetAddress.getLoopbackAddress().getHostAddress());
    }

    public int port() { return listener.getLocalPort(); }

    /** Runs setup SQL (T-SQL as the app would send it, several statements allowed) in database db. */
    public void exec(String db, String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection(h2Url, "sa", "")) {
            Session s = new Session(this, c, db);
            s.runDirect(sql);
        }
    }

    /** A plain H2 connection whose current schema is database db (for checks in tests). */
    public Connection h2(String db) throws SQLException {
        ensureDatabase(db);
        Connection c = DriverManager.getConnection(h2Url, "sa", "");
        try (Statement st = c.createStatement()) { st.execute("SET SCHEMA " + schema(db)); }
        return c;
    }

    public void stop() {
        running = false;
        try { listener.close(); } catch (IOException ignored) { }
        synchronized (clients) {
            for (Socket s : clients) try { s.close(); } catch (IOException ignored) { }
        }
        try (Statement st = admin.createStatement()) { st.execute("SHUTDOWN"); } catch (SQLException ignored) { }
    }

    @Override public void close() { stop(); }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "1433"));
        String bind = System.getProperty("bind");   // e.g. -Dbind=127.0.0.1; default: all interfaces
        SqlServerStandIn s = new SqlServerStandIn(port, bind);
        System.out.println("SQL Server stand-in listening on " + (bind == null ? "*" : bind) + ":" + s.port()
                + " (jdbc:jtds:sqlserver://<this host>:" + s.port() + "/<database>)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- databases

    static String schema(String db) {
        return "\"" + db.trim().toUpperCase(Locale.ROOT).replace("\"", "") + "\"";
    }

    Connection newH2() throws SQLException { return DriverManager.getConnection(h2Url, "sa", ""); }

    /** Creates the schema of database db from schema.sql if it does not exist yet. */
    synchronized void ensureDatabase(String db) throws SQLException {
        String name = db.trim().toUpperCase(Locale.ROOT);
        if (name.isEmpty()) return;
        try (PreparedStatement ps = admin.prepareStatement(
                "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE UPPER(SCHEMA_NAME) = ?")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) { rs.next(); if (rs.getInt(1) > 0) return; }
        }
        String ddl = schemaSections.get(SYSTEM_DBS.contains(name) ? name : "COMPANY");
        try (Statement st = admin.createStatement()) {
            st.execute("CREATE SCHEMA " + schema(name));
            st.execute("SET SCHEMA " + schema(name));
            for (String part : ddl.split(";\\s*(\\r?\\n|$)")) if (!part.isBlank()) st.execute(part);
            st.execute("SET SCHEMA PUBLIC");
        }
    }

    /** Company databases listed in BB_TICARI..FIRMALAR get their schema too. */
    void ensureListedCompanies() throws SQLException {
        List<String> names = new ArrayList<>();
        try (Statement st = admin.createStatement();
             ResultSet rs = st.executeQuery("SELECT SIRKET_ADI FROM \"BB_TICARI\".FIRMALAR")) {
            while (rs.next()) if (rs.getString(1) != null) names.add(rs.getString(1));
        }
        for (String n : names) ensureDatabase(n);
    }

    /** schema.sql split at lines "-- database: NAME" (NAME COMPANY = the template of a company database). */
    private static Map<String, String> loadSchema() throws IOException {
        String text = null;
        String prop = System.getProperty("sqlserver.schema");
        if (prop != null) text = Files.readString(Path.of(prop));
        if (text == null) {
            try (InputStream in = SqlServerStandIn.class.getResourceAsStream("schema.sql")) {
                if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        if (text == null) {
            List<Path> roots = new ArrayList<>();
            roots.add(Path.of("").toAbsolutePath());
            try {
                roots.add(Path.of(SqlServerStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            } catch (Exception ignored) { }
            outer:
            for (Path r : roots) {
                for (Path p = r; p != null; p = p.getParent()) {
                    Path f = p.resolve("stubs/sqlserver/schema.sql");
                    if (Files.exists(f)) { text = Files.readString(f); break outer; }
                }
            }
        }
        if (text == null) throw new FileNotFoundException("stubs/sqlserver/schema.sql (or -Dsqlserver.schema=)");
        Map<String, String> sections = new HashMap<>();
        String current = null;
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\\r?\\n")) {
            if (line.startsWith("-- database:")) {
                if (current != null) sections.put(current, sb.toString());
                current = line.substring(12).trim().toUpperCase(Locale.ROOT);
                sb.setLength(0);
            } else if (!line.trim().startsWith("--")) {
                sb.append(line).append('\n');
            }
        }
        if (current != null) sections.put(current, sb.toString());
        return sections;
    }

    // ---------------------------------------------------------------- network

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = listener.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "sqlserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket; Connection c = newH2()) {
            socket.setTcpNoDelay(true);
            new Tds(this, socket.getInputStream(), socket.getOutputStream(), c).run();
        } catch (EOFException | SocketException ignored) {
            // client went away
        } catch (Exception e) {
            if (running) System.err.println("sqlserver stand-in: " + e);
        } finally {
            clients.remove(socket);
        }
    }
}
