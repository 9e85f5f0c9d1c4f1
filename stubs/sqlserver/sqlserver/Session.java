// Stands in for one SQL Server connection's session: current database, SET options jTDS sends,
// transactions (IMPLICIT_TRANSACTIONS, BEGIN/COMMIT/ROLLBACK TRAN, IF @@TRANCOUNT ...), prepared
// statement handles (sp_prepare/sp_execute/sp_prepexec/sp_unprepare/sp_executesql) and EXEC of the
// company database's stored procedures (Procs); every other statement is rewritten (Sql) and run by H2.
package sqlserver;

import java.sql.*;
import java.util.*;
import java.util.regex.*;

final class Session {
    private final SqlServerStandIn server;
    final Connection h2;
    String db;
    private boolean implicitTx, noCount;
    private int tranCount, rowLimit;
    private long lastCount;
    private final Map<Integer, String> prepared = new HashMap<>();
    private int nextHandle = 1;

    Session(SqlServerStandIn server, Connection h2, String db) throws SQLException {
        this.server = server;
        this.h2 = h2;
        use(db);
    }

    String cur() { return SqlServerStandIn.schema(db); }

    private void use(String name) throws SQLException {
        server.ensureDatabase(name);
        try (Statement st = h2.createStatement()) { st.execute("SET SCHEMA " + SqlServerStandIn.schema(name)); }
        db = name;
    }

    // ---------------------------------------------------------------- entry points

    void batch(String sql, Tds.W w) {
        try {
            execute(sql, null, w, Tds.W.DONE, false);
        } catch (SQLException e) {
            error(w, e);
            w.done(Tds.W.DONE, 0x02, 0, 0);
        }
    }

    void runDirect(String sql) throws SQLException {
        execute(sql, null, new Tds.W(), Tds.W.DONE, false);
    }

    void rpc(String name, List<Object> v, List<Boolean> output, boolean noMeta, Tds.W w) {
        String n = name.toLowerCase(Locale.ROOT);
        try {
            switch (n) {
                case "sp_executesql" -> execute((String) v.get(0), v.subList(Math.min(2, v.size()), v.size()), w, Tds.W.DONEINPROC, false);
                case "sp_prepare" -> {
                    int h = nextHandle++;
                    prepared.put(h, (String) v.get(2));
                    w.returnStatus(0);
                    w.returnValueInt("@handle", h);
                    w.done(Tds.W.DONEPROC, 0, 0, 0);
                    return;
                }
                case "sp_prepexec" -> {
                    int h = nextHandle++;
                    prepared.put(h, (String) v.get(2));
                    execute((String) v.get(2), v.subList(3, v.size()), w, Tds.W.DONEINPROC, false);
                    w.returnStatus(0);
                    w.returnValueInt("@handle", h);
                    w.done(Tds.W.DONEPROC, 0, 0, 0);
                    return;
                }
                case "sp_execute" -> {
                    String sql = prepared.get(((Number) v.get(0)).intValue());
                    if (sql == null) throw new SQLException("Could not find prepared statement with handle " + v.get(0) + ".", "S1000", 8179);
                    execute(sql, v.subList(1, v.size()), w, Tds.W.DONEINPROC, noMeta);
                }
                case "sp_unprepare" -> prepared.remove(((Number) v.get(0)).intValue());
                case "sp_cursoropen", "sp_cursorprepare", "sp_cursorprepexec", "sp_cursorexecute" ->
                    // no server cursors: jTDS then runs the query directly and scrolls a client-side copy
                    throw new SQLException("A server cursor cannot be opened on the given statement or statements.", "42000", 16937);
                default -> {
                    List<String> args = new ArrayList<>();
                    for (Object o : v) args.add(o == null ? null : o instanceof Timestamp t ? t.toString() : o.toString());
                    call(name, args, w, Tds.W.DONEINPROC);
                }
            }
            w.returnStatus(0);
            w.done(Tds.W.DONEPROC, 0, 0, 0);
        } catch (SQLException | RuntimeException e) {
            error(w, e instanceof SQLException s ? s : new SQLException(String.valueOf(e), "S1000", 50000));
            w.done(Tds.W.DONEPROC, 0x02, 0, 0);
        }
    }

    private void error(Tds.W w, SQLException e) {
        int n = switch (e.getErrorCode()) {
            case 42102, 42104, 90079 -> 208;
            case 42122 -> 207;
            case 42000, 42001 -> 102;
            case 23505 -> 2627;
            case 23502 -> 515;
            case 22018 -> 245;
            default -> e.getErrorCode() > 0 && e.getErrorCode() < 20000 ? e.getErrorCode() : 50000;
        };
        // Every error is sent with severity 16 here, whereas SQL Server sends each error with its
        // own severity.
        w.error(n, 16, e.getMessage());
    }

    // ---------------------------------------------------------------- statements

    void execute(String sql, List<Object> params, Tds.W w, int done, boolean noMeta) throws SQLException {
        Sql q = new Sql(sql);
        List<String> statements = q.split();
        if (statements.isEmpty()) w.done(done, 0, 0, 0);
        for (String st : statements) statement(q, st, params, w, done, noMeta);
        if (sql.toUpperCase(Locale.ROOT).contains("FIRMALAR")) server.ensureListedCompanies();
    }

    private static final Pattern IF = Pattern.compile("(?is)^IF\\s+(.*?)\\s+((COMMIT|ROLLBACK|BEGIN|SET|SELECT|INSERT|UPDATE|DELETE|EXEC|EXECUTE|SAVE|PRINT|USE)\\b.*)$");

    private void statement(Sql q, String st, List<Object> params, Tds.W w, int done, boolean noMeta) throws SQLException {
        String[] words = st.split("[\\s(]+", 4);
        String k = words[0].toUpperCase(Locale.ROOT);
        switch (k) {
            case "SET" -> { set(st.toUpperCase(Locale.ROOT)); w.done(done, 0, 0xC1, 0); return; }
            case "USE" -> {
                String old = db;
                use(q.unmask(st.substring(3)).replace("\"", "").trim());
                w.envChange(1, db, old);
                w.done(done, 0, 0xC1, 0);
                return;
            }
            case "IF" -> {
                Matcher m = IF.matcher(st);
                if (!m.matches()) throw new SQLException("IF: only IF <condition> <statement> is supported", "42000", 102);
                String cond = q.unmask(q.rewrite(m.group(1), cur(), null, this));
                boolean yes;
                try (Statement s = h2.createStatement();
                     ResultSet rs = s.executeQuery("SELECT CASE WHEN " + cond + " THEN 1 ELSE 0 END")) {
                    rs.next();
                    yes = rs.getInt(1) == 1;
                }
                if (yes) statement(q, m.group(2), params, w, done, noMeta); else w.done(done, 0, 0xC1, 0);
                return;
            }
            case "BEGIN" -> {   // BEGIN TRAN
                if (tranCount++ == 0 && !implicitTx) h2.setAutoCommit(false);
                w.done(done, 0, 0xD4, 0);
                return;
            }
            // COMMIT here commits the whole H2 transaction and sets the count to zero at any
            // nesting depth, unlike SQL Server, where COMMIT TRAN only decrements @@TRANCOUNT and
            // only the outermost one commits.
            case "COMMIT", "ROLLBACK" -> {
                if (k.equals("COMMIT")) h2.commit(); else h2.rollback();
                tranCount = 0;
                if (!implicitTx) h2.setAutoCommit(true);
                w.done(done, 0, 0xD5, 0);
                return;
            }
            // SAVE TRAN is acknowledged without creating a savepoint, unlike SQL Server, so a
            // later ROLLBACK undoes the whole transaction.
            case "SAVE" -> { w.done(done, 0, 0, 0); return; }
            case "PRINT" -> { w.info(0, q.unmask(st.substring(5))); w.done(done, 0, 0, 0); return; }
            case "EXEC", "EXECUTE" -> { exec(q, st.substring(k.length()).trim(), params, w, done); return; }
            default -> { }
        }
        List<Integer> order = new ArrayList<>();
        String h2sql = q.unmask(q.rewrite(st, cur(), order, this));
        boolean ddl = Set.of("CREATE", "DROP", "ALTER", "TRUNCATE", "DECLARE", "GRANT").contains(k);
        try (Statement s = order.isEmpty() ? h2.createStatement() : h2.prepareStatement(h2sql)) {
            if (rowLimit > 0) s.setMaxRows(rowLimit);
            boolean isRs;
            if (s instanceof PreparedStatement ps) {
                for (int i = 0; i < order.size(); i++) ps.setObject(i + 1, params == null || order.get(i) >= params.size() ? null : params.get(order.get(i)));
                isRs = ps.execute();
            } else {
                isRs = s.execute(h2sql);
            }
            if (isRs) {
                try (ResultSet rs = s.getResultSet()) { send(rs, w, done, noMeta); }
            } else {
                long n = s.getLargeUpdateCount();
                lastCount = Math.max(n, 0);
                int cmd = switch (k) { case "INSERT" -> 0xC3; case "DELETE" -> 0xC4; default -> 0xC5; };
                w.done(done, ddl || noCount ? 0 : 0x10, ddl ? 0xC6 : cmd, lastCount);
            }
        }
    }

    void send(ResultSet rs, Tds.W w, int done, boolean noMeta) throws SQLException {
        Tds.Col[] cols = Tds.Col.of(rs.getMetaData());
        w.colMetadata(cols, noMeta);
        long n = 0;
        while (rs.next()) { w.row(cols, rs); n++; }
        lastCount = n;
        w.done(done, 0x10, 0xC1, n);
    }

    private void set(String s) throws SQLException {
        String[] p = s.trim().split("\\s+");
        String opt = p.length > 1 ? p[1] : "";
        String val = p[p.length - 1];
        switch (opt) {
            case "IMPLICIT_TRANSACTIONS" -> {
                implicitTx = val.equals("ON");
                if (tranCount == 0) h2.setAutoCommit(!implicitTx);
            }
            case "ROWCOUNT" -> rowLimit = Integer.parseInt(val.replaceAll("[^0-9]", "0"));
            case "NOCOUNT" -> noCount = val.equals("ON");
            // The SET options not handled above are accepted here without any effect, unlike SQL
            // Server, which applies them.
            default -> { }  // TEXTSIZE, QUOTED_IDENTIFIER, ANSI_*, DATEFORMAT, LANGUAGE, isolation level, ...
        }
    }

    /** Value of a @@ variable as SQL text. */
    String atAt(String name) {
        return switch (name.toUpperCase(Locale.ROOT)) {
            case "MAX_PRECISION" -> "CAST(38 AS TINYINT)";
            case "TRANCOUNT" -> tranCount > 0 || implicitTx ? "1" : "0";   // implicit mode: treated as always open
            case "ROWCOUNT" -> String.valueOf(lastCount);
            case "IDENTITY" -> "SCOPE_IDENTITY()";
            // Here @@SPID comes from the handling thread's id rather than from the connection,
            // unlike SQL Server's session id.
            case "SPID" -> "CAST(" + (Thread.currentThread().getId() % 30000 + 51) + " AS SMALLINT)";
            case "VERSION" -> "'Microsoft SQL Server stand-in 8.00 (H2)'";
            case "SERVERNAME", "SERVICENAME" -> "'STANDIN'";
            case "LANGUAGE" -> "'us_english'";
            // @@ERROR is always 0 here, whereas SQL Server gives the error number of the previous
            // statement.
            case "ERROR" -> "0";
            default -> "NULL";
        };
    }

    // ---------------------------------------------------------------- EXEC

    private static final Pattern EXEC = Pattern.compile("(?is)^(?:@\\w+\\s*=\\s*)?((?:\"[^\"]+\"|[\\w]+)(?:\\s*\\.\\s*(?:\"[^\"]*\"|[\\w]*))*)\\s*(.*)$");

    private void exec(Sql q, String rest, List<Object> params, Tds.W w, int done) throws SQLException {
        Matcher m = EXEC.matcher(rest);
        if (!m.matches()) throw new SQLException("EXEC: procedure name expected", "42000", 102);
        String[] parts = m.group(1).replace("\"", "").split("\\s*\\.\\s*");
        String name = parts[parts.length - 1];
        String argText = m.group(2).trim();
        if (argText.startsWith("(") && argText.endsWith(")")) argText = argText.substring(1, argText.length() - 1);
        List<String> args = new ArrayList<>();
        if (!argText.isEmpty()) {
            int depth = 0, start = 0;
            for (int i = 0; i <= argText.length(); i++) {
                char c = i < argText.length() ? argText.charAt(i) : ',';
                if (c == '(') depth++;
                else if (c == ')') depth--;
                else if (c == ',' && depth == 0) {
                    String a = argText.substring(start, i).trim().replaceFirst("^@\\w+\\s*=\\s*", "");
                    Matcher lit = Pattern.compile("^§(\\d+)§$").matcher(a);
                    Matcher par = Pattern.compile("(?i)^@P(\\d+)$").matcher(a);
                    if (lit.matches()) args.add(q.literal(Integer.parseInt(lit.group(1))));
                    else if (a.equalsIgnoreCase("NULL")) args.add(null);
                    else if (par.matches() && params != null) {
                        Object o = params.get(Integer.parseInt(par.group(1)));
                        args.add(o == null ? null : o.toString());
                    } else args.add(a.replaceFirst("(?i)\\s+OUTPUT$", ""));
                    start = i + 1;
                }
            }
        }
        if (parts.length >= 3 && !parts[0].isEmpty() && !parts[0].equalsIgnoreCase(db)) {
            String old = db;
            use(parts[0]);
            try { call(name, args, w, done); } finally { use(old); }
        } else {
            call(name, args, w, done);
        }
    }

    private void call(String name, List<String> args, Tds.W w, int done) throws SQLException {
        List<ResultSet> results = Procs.call(h2, name, args);
        for (ResultSet rs : results) {
            try (rs; Statement st = rs.getStatement()) { send(rs, w, done, false); }
        }
        if (results.isEmpty()) w.done(done, 0, 0xE0, 0);
    }
}
