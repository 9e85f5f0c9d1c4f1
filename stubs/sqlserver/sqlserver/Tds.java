// Stands in for SQL Server's TDS 7.0/7.1 network layer as the jTDS 1.3.1 driver uses it: pre-login
// (no encryption), LOGIN7, SQL batches, RPC requests (sp_prepare & co.), attention; answers with
// ENVCHANGE, LOGINACK, COLMETADATA, ROW, RETURNSTATUS, RETURNVALUE, ERROR and DONE tokens.
package sqlserver;

import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;

final class Tds {
    static final int PACKET = 4096;
    static final Charset UCS2 = StandardCharsets.UTF_16LE;
    static final Charset CP1254 = Charset.forName("windows-1254");
    /** Turkish_CI_AS: LCID 0x041F, ignore case/kana/width. */
    static final byte[] COLLATION = {0x1F, 0x04, (byte) 0xD0, 0x00, 0x00};
    static final LocalDate EPOCH = LocalDate.of(1900, 1, 1);
    static final String[] PROC_IDS = {null, "sp_cursor", "sp_cursoropen", "sp_cursorprepare", "sp_cursorexecute",
            "sp_cursorprepexec", "sp_cursorunprepare", "sp_cursorfetch", "sp_cursoroption", "sp_cursorclose",
            "sp_executesql", "sp_prepare", "sp_execute", "sp_prepexec", "sp_prepexecrpc", "sp_unprepare"};

    private final SqlServerStandIn server;
    private final DataInputStream in;
    private final OutputStream out;
    private final Connection h2;
    private Session session;
    private int tdsVersion = 0x71000001;

    Tds(SqlServerStandIn server, InputStream in, OutputStream out, Connection h2) {
        this.server = server;
        this.in = new DataInputStream(new BufferedInputStream(in));
        this.out = new BufferedOutputStream(out);
        this.h2 = h2;
    }

    void run() throws IOException, SQLException {
        while (true) {
            int type = -1;
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            int status;
            do {   // a message is one or more packets; status bit 0x01 marks the last
                type = in.readUnsignedByte();
                status = in.readUnsignedByte();
                int len = in.readUnsignedShort();
                in.skipNBytes(4);
                byte[] b = new byte[len - 8];
                in.readFully(b);
                msg.write(b);
            } while ((status & 0x01) == 0);
            Reader r = new Reader(msg.toByteArray());
            r.tds8 = tdsVersion >= 0x71000000;
            W w = new W();
            w.tds8 = r.tds8;
            switch (type) {
                // Pre-login gets the same fixed reply whatever the client sent, and its options
                // are never read, so the connection is never encrypted; SQL Server reads them and
                // can negotiate encryption.
                case 0x12 -> { preLogin(); continue; }
                case 0x10 -> login(r, w);
                case 0x01 -> session.batch(new String(r.b, UCS2), w);
                case 0x03 -> rpc(r, w);
                // Each request runs to completion before the next packet is read, so an attention
                // cancels nothing here and only gets a DONE with the attention bit 0x20, whereas
                // SQL Server stops the running request.
                case 0x06 -> w.done(W.DONE, 0x20, 0, 0);
                default -> w.done(W.DONE, 0, 0, 0);
            }
            send(0x04, w.finish());
        }
    }

    private void send(int type, byte[] data) throws IOException {
        int pos = 0;
        do {
            int n = Math.min(PACKET - 8, data.length - pos);
            boolean last = pos + n >= data.length;
            out.write(type);
            out.write(last ? 1 : 0);
            out.write((n + 8) >> 8);
            out.write(n + 8);
            // Every packet carries SPID 0 and packet id 1, whereas SQL Server sends the session's
            // own SPID and counts packet ids up.
            out.write(new byte[]{0, 0, 1, 0});
            out.write(data, pos, n);
            pos += n;
        } while (pos < data.length);
        out.flush();
    }

    private void preLogin() throws IOException {
        // VERSION (6 bytes), ENCRYPTION (1 byte: 2 = not supported), terminator
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[]{0, 0, 11, 0, 6, 1, 0, 17, 0, 1, (byte) 0xFF});
        b.write(new byte[]{8, 0, 7, (byte) 0xF8, 0, 0});   // 8.0.2040
        b.write(2);
        send(0x04, b.toByteArray());
    }

    /**
     * User name and password in LOGIN7 are never read, so any login succeeds, unlike SQL Server,
     * which checks them.
     */
    private void login(Reader r, W w) throws SQLException {
        int clientVersion = r.intBE(4);
        tdsVersion = clientVersion == 0x70000000 ? 0x07000000 : 0x71000001;
        r.tds8 = w.tds8 = tdsVersion >= 0x71000000;
        String db = r.ucs2At(r.u16(68), r.u16(70));
        // An empty database name falls back to master here, where SQL Server uses the login's
        // default database.
        if (db.isEmpty()) db = "master";
        session = new Session(server, h2, db);
        w.envChange(1, session.db, "master");
        if (tdsVersion >= 0x71000000) {
            w.envChangeBytes(7, COLLATION, new byte[0]);
        }
        w.envChange(2, "us_english", "");
        w.info(5701, "Changed database context to '" + session.db + "'.");
        // The packet size asked for in LOGIN7 is ignored and 4096 is always announced, whereas SQL
        // Server takes the client's size when it is in range.
        w.envChange(4, String.valueOf(PACKET), String.valueOf(PACKET));
        // LOGINACK
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(1);
        b.write(tdsVersion >>> 24); b.write(tdsVersion >>> 16); b.write(tdsVersion >>> 8); b.write(tdsVersion);
        byte[] prog = "Microsoft SQL Server\0\0".getBytes(UCS2);
        b.write(prog.length / 2); b.writeBytes(prog);
        b.writeBytes(new byte[]{8, 0, 7, (byte) 0xF8});
        w.token(0xAD, b.toByteArray());
        w.done(W.DONE, 0, 0, 0);
    }

    // ---------------------------------------------------------------- RPC

    private void rpc(Reader r, W w) {
        while (r.pos < r.b.length) {
            int nameLen = r.u16();
            String name;
            if (nameLen == 0xFFFF) {
                int id = r.u16();
                name = id < PROC_IDS.length ? PROC_IDS[id] : "proc#" + id;
            } else {
                name = r.ucs2(nameLen);
            }
            int options = r.u16();
            List<Object> values = new ArrayList<>();
            List<Boolean> output = new ArrayList<>();
            while (r.pos < r.b.length && (r.b[r.pos] & 0xFF) != 0x80 && (r.b[r.pos] & 0xFF) != 0xFF) {
                // Parameter names are read and dropped, so values bind by position only, whereas
                // SQL Server also matches parameters by name.
                r.ucs2(r.u8());                       // parameter name, if any
                output.add((r.u8() & 1) != 0);
                values.add(readParam(r));
            }
            session.rpc(name, values, output, (options & 2) != 0, w);
            if (r.pos < r.b.length) r.pos++;          // 0x80 batch separator
        }
    }

    /** Reads one TYPE_INFO + value of an RPC parameter. */
    static Object readParam(Reader r) {
        int t = r.u8();
        switch (t) {
            case 0x1F: return null;                                             // NULL type
            case 0x30: return r.u8();                                           // tinyint
            case 0x32: return r.u8() != 0;                                      // bit
            case 0x34: return (int) (short) r.u16();
            case 0x38: return r.i32();
            case 0x7F: return r.i64();
            case 0x3B: return (double) Float.intBitsToFloat(r.i32());
            case 0x3E: return Double.longBitsToDouble(r.i64());
            case 0x3D: return dateTime(r.i32(), r.i32());
            case 0x3A: { int days = r.u16(); int mins = r.u16(); return Timestamp.valueOf(EPOCH.atStartOfDay().plusDays(days).plusMinutes(mins)); }
            case 0x3C: { long hi = r.i32() & 0xFFFFFFFFL; long lo = r.i32() & 0xFFFFFFFFL; return BigDecimal.valueOf((hi << 32) | lo, 4); }
            case 0x7A: return BigDecimal.valueOf(r.i32(), 4);
            case 0x24: { r.u8(); int n = r.u8(); if (n == 0) return null; byte[] g = r.bytes(n); return guid(g); }
            case 0x26: { r.u8(); int n = r.u8();
                return switch (n) { case 0 -> null; case 1 -> r.u8(); case 2 -> (int) (short) r.u16(); case 4 -> r.i32(); default -> r.i64(); }; }
            case 0x68: { r.u8(); int n = r.u8(); return n == 0 ? null : r.u8() != 0; }
            case 0x6D: { r.u8(); int n = r.u8(); if (n == 0) return null; return n == 4 ? (double) Float.intBitsToFloat(r.i32()) : Double.longBitsToDouble(r.i64()); }
            case 0x6E: { r.u8(); int n = r.u8(); if (n == 0) return null;
                if (n == 4) return BigDecimal.valueOf(r.i32(), 4);
                long hi = r.i32() & 0xFFFFFFFFL; long lo = r.i32() & 0xFFFFFFFFL; return BigDecimal.valueOf((hi << 32) | lo, 4); }
            case 0x6F: { r.u8(); int n = r.u8(); if (n == 0) return null;
                if (n == 4) { int days = r.u16(); int mins = r.u16(); return Timestamp.valueOf(EPOCH.atStartOfDay().plusDays(days).plusMinutes(mins)); }
                return dateTime(r.i32(), r.i32()); }
            case 0x6A: case 0x6C: {
                r.u8(); r.u8(); int scale = r.u8();
                int n = r.u8(); if (n == 0) return null;
                int sign = r.u8();
                byte[] m = r.bytes(n - 1);
                byte[] be = new byte[m.length + 1];
                for (int i = 0; i < m.length; i++) be[be.length - 1 - i] = m[i];
                BigInteger v = new BigInteger(be);
                return new BigDecimal(sign == 0 ? v.negate() : v, scale);
            }
            case 0x25: case 0x2D: { r.u8(); int n = r.u8(); return n == 0 ? null : r.bytes(n); }
            case 0x27: case 0x2F: { r.u8(); int n = r.u8(); return n == 0 ? null : new String(r.bytes(n), CP1254); }
            case 0xA5: case 0xAD: { r.u16(); int n = r.u16(); return n == 0xFFFF ? null : r.bytes(n); }
            // The 5-byte collation is skipped and the bytes are always decoded as windows-1254,
            // where SQL Server decodes them by the code page of that collation.
            case 0xA7: case 0xAF: { r.u16(); r.collation(); int n = r.u16(); return n == 0xFFFF ? null : new String(r.bytes(n), CP1254); }
            case 0xE7: case 0xEF: { r.u16(); r.collation(); int n = r.u16(); return n == 0xFFFF ? null : new String(r.bytes(n), UCS2); }
            case 0x23: case 0x63: case 0x22: {
                r.i32();
                if (t != 0x22) r.collation();
                int n = r.i32();
                if (n <= 0) return t == 0x22 ? (n == 0 ? new byte[0] : null) : (n == 0 ? "" : null);
                byte[] d = r.bytes(n);
                return t == 0x22 ? d : new String(d, t == 0x63 ? UCS2 : CP1254);
            }
            // Types not listed here throw, and SqlServerStandIn.serve then logs the error and
            // closes the connection.
            default: throw new IllegalStateException("unsupported RPC parameter type 0x" + Integer.toHexString(t));
        }
    }

    static Timestamp dateTime(int days, int ticks) {
        LocalDateTime t = EPOCH.atStartOfDay().plusDays(days).plusNanos(Math.round(ticks * (1_000_000_000.0 / 300)));
        return Timestamp.valueOf(t.truncatedTo(ChronoUnit.MILLIS));
    }

    static String guid(byte[] g) {
        return String.format("%02X%02X%02X%02X-%02X%02X-%02X%02X-%02X%02X-%02X%02X%02X%02X%02X%02X",
                g[3], g[2], g[1], g[0], g[5], g[4], g[7], g[6], g[8], g[9], g[10], g[11], g[12], g[13], g[14], g[15]);
    }

    // ---------------------------------------------------------------- request reader

    static final class Reader {
        final byte[] b;
        int pos;
        boolean tds8 = true;           // TDS 7.1: character types carry a 5-byte collation
        Reader(byte[] b) { this.b = b; }
        void collation() { if (tds8) pos += 5; }
        int u8() { return b[pos++] & 0xFF; }
        int u16() { int v = (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8; pos += 2; return v; }
        int u16(int at) { return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8; }
        int i32() { int v = (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8 | (b[pos + 2] & 0xFF) << 16 | (b[pos + 3] & 0xFF) << 24; pos += 4; return v; }
        long i64() { long lo = i32() & 0xFFFFFFFFL; long hi = i32() & 0xFFFFFFFFL; return hi << 32 | lo; }
        int intBE(int at) { return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF); }
        byte[] bytes(int n) { byte[] r = Arrays.copyOfRange(b, pos, pos + n); pos += n; return r; }
        String ucs2(int chars) { return new String(bytes(chars * 2), UCS2); }
        String ucs2At(int at, int chars) { return new String(b, at, chars * 2, UCS2); }
    }

    // ---------------------------------------------------------------- response writer

    /** Collects the tokens of one response; the last DONE loses its "more" bit in finish(). */
    static final class W {
        static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        private int[] pending;            // token, status, cmd, count
        boolean tds8 = true;              // TDS 7.1: character types carry a collation

        private void flushPending(boolean more) {
            if (pending == null) return;
            int[] p = pending;
            pending = null;
            b.write(p[0]);
            u16(p[1] | (more ? 1 : 0));
            u16(p[2]);
            i32(p[3]);
        }

        void done(int token, int status, int cmd, long count) {
            flushPending(true);
            pending = new int[]{token, status, cmd, (int) Math.min(count, Integer.MAX_VALUE)};
        }

        byte[] finish() { flushPending(false); return b.toByteArray(); }

        void u8(int v) { b.write(v); }
        void u16(int v) { b.write(v); b.write(v >> 8); }
        void i32(int v) { u16(v); u16(v >> 16); }
        void i64(long v) { i32((int) v); i32((int) (v >> 32)); }
        void bvarchar(String s) { u8(s.length()); b.writeBytes(s.getBytes(UCS2)); }
        void usvarchar(String s) { u16(s.length()); b.writeBytes(s.getBytes(UCS2)); }

        void token(int token, byte[] body) { flushPending(true); u8(token); u16(body.length); b.writeBytes(body); }

        void envChange(int type, String nw, String old) {
            ByteArrayOutputStream t = new ByteArrayOutputStream();
            t.write(type);
            t.write(nw.length()); t.writeBytes(nw.getBytes(UCS2));
            t.write(old.length()); t.writeBytes(old.getBytes(UCS2));
            token(0xE3, t.toByteArray());
        }

        void envChangeBytes(int type, byte[] nw, byte[] old) {
            ByteArrayOutputStream t = new ByteArrayOutputStream();
            t.write(type);
            t.write(nw.length); t.writeBytes(nw);
            t.write(old.length); t.writeBytes(old);
            token(0xE3, t.toByteArray());
        }

        void info(int number, String msg) { message(0xAB, number, 0, msg); }
        void error(int number, int severity, String msg) { message(0xAA, number, severity, msg); }

        private void message(int token, int number, int severity, String msg) {
            if (msg == null) msg = "error";
            if (msg.length() > 4000) msg = msg.substring(0, 4000);
            W t = new W();
            t.i32(number); t.u8(1); t.u8(severity);
            // The server name is always STANDIN, the procedure name empty and the line number 1,
            // where SQL Server reports its own name, the procedure and the line of the error.
            t.usvarchar(msg); t.bvarchar("STANDIN"); t.bvarchar(""); t.u16(1);
            token(token, t.b.toByteArray());
        }

        void returnStatus(int v) { flushPending(true); u8(0x79); i32(v); }

        void returnValueInt(String name, Integer v) {
            flushPending(true);
            W t = new W();
            t.bvarchar(name); t.u8(1); t.u16(0); t.u16(0);
            t.u8(0x26); t.u8(4);
            if (v == null) t.u8(0); else { t.u8(4); t.i32(v); }
            u8(0xAC); u16(0); b.writeBytes(t.b.toByteArray());
        }

        // ------------------------------------------------ result sets

        void colMetadata(Col[] cols, boolean suppressed) {
            flushPending(true);
            u8(0x81);
            if (suppressed) { u16(0xFFFF); return; }
            u16(cols.length);
            for (Col c : cols) {
                // Every column is flagged nullable whatever H2 reports, where SQL Server sends the
                // real nullability of each column.
                u16(0); u16(0x0009);                 // user type; flags: nullable, updatable-unknown
                u8(c.type);
                switch (c.type) {
                    case 0x26, 0x6D, 0x6F, 0x68 -> u8(c.size);
                    case 0x6A -> { u8(17); u8(c.prec); u8(c.scale); }
                    // NVARCHAR columns always declare 8000 bytes, and value() cuts longer values
                    // at 8000 bytes, so at 4000 UTF-16 units; SQL Server declares each column's
                    // own length.
                    case 0xE7 -> { u16(8000); if (tds8) b.writeBytes(COLLATION); }
                    case 0xA5 -> u16(8000);
                    case 0x63 -> { i32(0x7FFFFFFE); if (tds8) b.writeBytes(COLLATION); u16(0); }
                    case 0x22 -> { i32(0x7FFFFFFF); u16(0); }
                    default -> throw new IllegalStateException();
                }
                bvarchar(c.name.length() > 128 ? c.name.substring(0, 128) : c.name);
            }
        }

        void row(Col[] cols, ResultSet rs) throws SQLException {
            flushPending(true);
            u8(0xD1);
            for (int i = 0; i < cols.length; i++) value(cols[i], rs, i + 1);
        }

        private void value(Col c, ResultSet rs, int i) throws SQLException {
            switch (c.type) {
                case 0x26 -> {
                    long v = rs.getLong(i);
                    if (rs.wasNull()) { u8(0); return; }
                    u8(c.size);
                    if (c.size == 1) u8((int) v); else if (c.size == 2) u16((int) v); else if (c.size == 4) i32((int) v); else i64(v);
                }
                case 0x6D -> {
                    double v = rs.getDouble(i);
                    if (rs.wasNull()) { u8(0); return; }
                    u8(8); i64(Double.doubleToLongBits(v));
                }
                case 0x68 -> {
                    boolean v = rs.getBoolean(i);
                    if (rs.wasNull()) { u8(0); return; }
                    u8(1); u8(v ? 1 : 0);
                }
                case 0x6A -> {
                    BigDecimal v = rs.getBigDecimal(i);
                    if (v == null) { u8(0); return; }
                    BigInteger m = v.setScale(c.scale, RoundingMode.HALF_UP).unscaledValue();
                    byte[] be = m.abs().toByteArray();
                    // The length comes from the value's size rather than from the column
                    // precision, as in SQL Server. For example, 12.34 at scale 2 has unscaled
                    // value 1234, which needs two bytes and so gets 4 magnitude bytes, giving
                    // length 5 with the sign byte.
                    int n = be.length <= 4 ? 4 : be.length <= 8 ? 8 : be.length <= 12 ? 12 : 16;
                    u8(n + 1); u8(m.signum() < 0 ? 0 : 1);
                    for (int k = 0; k < n; k++) u8(k < be.length ? be[be.length - 1 - k] : 0);
                }
                case 0x6F -> {
                    Object o = rs.getObject(i);
                    if (o == null) { u8(0); return; }
                    LocalDateTime t;
                    if (o instanceof java.sql.Date d) t = d.toLocalDate().atStartOfDay();
                    else if (o instanceof Time tm) t = EPOCH.atTime(tm.toLocalTime());
                    else if (o instanceof LocalTime lt) t = EPOCH.atTime(lt);
                    else if (o instanceof LocalDate ld) t = ld.atStartOfDay();
                    else t = rs.getTimestamp(i).toLocalDateTime();
                    long days = ChronoUnit.DAYS.between(EPOCH, t.toLocalDate());
                    long ticks = Math.round(t.toLocalTime().toNanoOfDay() / (1_000_000_000.0 / 300));
                    if (ticks >= 300L * 86400) { days++; ticks = 0; }
                    u8(8); i32((int) days); i32((int) ticks);
                }
                case 0xE7 -> {
                    String s = rs.getString(i);
                    if (s == null) { u16(0xFFFF); return; }
                    byte[] d = s.getBytes(UCS2);
                    if (d.length > 8000) d = Arrays.copyOf(d, 8000);
                    u16(d.length); b.writeBytes(d);
                }
                case 0x63 -> {
                    String s = rs.getString(i);
                    if (s == null) { u8(0); return; }
                    text(s.getBytes(UCS2));
                }
                case 0xA5 -> {
                    byte[] d = rs.getBytes(i);
                    if (d == null) { u16(0xFFFF); return; }
                    u16(d.length); b.writeBytes(d);
                }
                case 0x22 -> {
                    byte[] d = rs.getBytes(i);
                    if (d == null) { u8(0); return; }
                    text(d);
                }
                default -> throw new IllegalStateException();
            }
        }

        private void text(byte[] d) {
            // The text pointer and timestamp are all zeros, so they cannot be used later to read
            // or write the value, as SQL Server's text pointers can.
            u8(16); b.writeBytes(new byte[16]); b.writeBytes(new byte[8]);
            i32(d.length); b.writeBytes(d);
        }
    }

    /** One column of a result set as sent to the client. */
    static final class Col {
        int type, size, prec, scale;
        String name;

        static Col[] of(ResultSetMetaData md) throws SQLException {
            Col[] cols = new Col[md.getColumnCount()];
            for (int i = 1; i <= cols.length; i++) {
                Col c = new Col();
                c.name = md.getColumnLabel(i);
                long p = md.getPrecision(i);
                switch (md.getColumnType(i)) {
                    case Types.TINYINT -> { c.type = 0x26; c.size = 1; }
                    case Types.SMALLINT -> { c.type = 0x26; c.size = 2; }
                    case Types.INTEGER -> { c.type = 0x26; c.size = 4; }
                    case Types.BIGINT -> { c.type = 0x26; c.size = 8; }
                    case Types.DOUBLE, Types.FLOAT, Types.REAL -> { c.type = 0x6D; c.size = 8; }
                    case Types.BOOLEAN, Types.BIT -> { c.type = 0x68; c.size = 1; }
                    case Types.DECIMAL, Types.NUMERIC -> {
                        if (p > 38 || "DECFLOAT".equalsIgnoreCase(md.getColumnTypeName(i))) { c.type = 0x6D; c.size = 8; break; }
                        c.type = 0x6A;
                        c.prec = (int) Math.max(1, p);
                        c.scale = Math.max(0, Math.min(md.getScale(i), c.prec));
                    }
                    case Types.DATE, Types.TIME, Types.TIMESTAMP, Types.TIME_WITH_TIMEZONE,
                         Types.TIMESTAMP_WITH_TIMEZONE -> { c.type = 0x6F; c.size = 8; }
                    case Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY, Types.BLOB ->
                            c.type = p > 0 && p <= 8000 && md.getColumnType(i) != Types.BLOB ? 0xA5 : 0x22;
                    case Types.CLOB, Types.NCLOB -> c.type = 0x63;
                    default -> c.type = 0xE7;   // NVARCHAR(4000): jTDS hands NTEXT out as Clob objects
                }
                cols[i - 1] = c;
            }
            return cols;
        }
    }
}
