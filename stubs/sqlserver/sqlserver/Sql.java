// Stands in for SQL Server's T-SQL parser where H2 (MSSQLServer mode) differs: splits a batch into
// statements (no semicolons needed, BEGIN ... END blocks), and rewrites the T-SQL that H2 does not
// take: COLLATE, DB..table / DB.dbo.table / dbo.table, CONVERT(type, x, style), datediff(d,0,x),
// UPDATE ... SET ... FROM (subquery) alias WHERE ..., table hints, @@ variables, @Pn parameters,
// and x = '' / x <> '' (length tests, as H2's case-insensitive text cannot take '' in derived tables).
package sqlserver;

import java.util.*;
import java.util.regex.*;

final class Sql {
    /** String literals are replaced by §n§ while statements are split and rewritten. */
    private final List<String> literals = new ArrayList<>();
    final String masked;

    Sql(String sql) { masked = mask(sql); }

    private String mask(String s) {
        StringBuilder b = new StringBuilder();
        int n = s.length();
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c == '\'' || ((c == 'N' || c == 'n') && i + 1 < n && s.charAt(i + 1) == '\''
                    && (i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1)) && s.charAt(i - 1) != '_'))) {
                int start = i;
                if (c != '\'') i++;
                i++;
                while (i < n) {
                    if (s.charAt(i) == '\'') {
                        if (i + 1 < n && s.charAt(i + 1) == '\'') { i += 2; continue; }
                        break;
                    }
                    i++;
                }
                literals.add(s.substring(start, Math.min(i + 1, n)));
                b.append(" §").append(literals.size() - 1).append("§ ");
            } else if (c == '-' && i + 1 < n && s.charAt(i + 1) == '-') {
                while (i < n && s.charAt(i) != '\n') i++;
                b.append(' ');
            } else if (c == '/' && i + 1 < n && s.charAt(i + 1) == '*') {
                int e = s.indexOf("*/", i + 2);
                i = e < 0 ? n : e + 1;
                b.append(' ');
            } else if (c == '[') {
                int e = s.indexOf(']', i);
                if (e < 0) e = n;
                b.append('"').append(s, i + 1, e).append('"');
                i = e;
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** Puts the literals back. */
    String unmask(String m) {
        Matcher x = Pattern.compile(" ?§(\\d+)§ ?").matcher(m);
        StringBuilder b = new StringBuilder();
        while (x.find()) x.appendReplacement(b, Matcher.quoteReplacement(" " + literals.get(Integer.parseInt(x.group(1))) + " "));
        x.appendTail(b);
        return b.toString().trim();
    }

    /** The text of literal §n§ without quotes. */
    String literal(int i) {
        String l = literals.get(i);
        if (l.charAt(0) != '\'') l = l.substring(1);
        return l.substring(1, l.length() - 1).replace("''", "'");
    }

    // ---------------------------------------------------------------- splitting a batch

    private static final Set<String> STARTERS = Set.of("SELECT", "INSERT", "UPDATE", "DELETE", "MERGE", "SET",
            "EXEC", "EXECUTE", "DECLARE", "USE", "CREATE", "DROP", "ALTER", "TRUNCATE", "COMMIT", "ROLLBACK",
            "SAVE", "PRINT", "IF", "BEGIN", "END", "GRANT", "RETURN", "CALL", "WHILE");
    private static final Pattern WORD = Pattern.compile("[A-Za-z_@#][A-Za-z0-9_@#$]*|§\\d+§|\\S");

    /** Splits the masked batch into masked statements. */
    List<String> split() {
        List<String> out = new ArrayList<>();
        Matcher m = WORD.matcher(masked);
        int depth = 0, caseDepth = 0, start = 0;
        String first = null, prev = "";
        boolean seenSet = false, seenSelect = false, ifBody = false;
        while (m.find()) {
            String tok = m.group();
            String w = tok.toUpperCase(Locale.ROOT);
            if (tok.equals("(")) { depth++; prev = w; continue; }
            if (tok.equals(")")) { depth--; prev = w; continue; }
            if (depth > 0) { prev = w; continue; }
            if (tok.equals(";")) {
                add(out, start, m.start());
                start = m.end(); first = null; prev = ""; seenSet = seenSelect = ifBody = false; caseDepth = 0;
                continue;
            }
            if (w.equals("CASE")) caseDepth++;
            boolean boundary = false, skip = false;
            if (w.equals("END") && caseDepth > 0) {
                caseDepth--;
            } else if (STARTERS.contains(w) && first != null) {
                boundary = true;
                switch (w) {
                    case "SELECT" -> {
                        if (Set.of("UNION", "ALL", "EXCEPT", "INTERSECT", "MINUS", "AS").contains(prev)
                                || (first.equals("INSERT") || first.equals("WITH")) && !seenSelect) boundary = false;
                        seenSelect = true;
                    }
                    case "INSERT", "UPDATE", "DELETE", "MERGE" -> {
                        if (Set.of("ON", "FOR", "THEN", "OF").contains(prev) || first.equals("WITH") && !seenSelect) boundary = false;
                        seenSelect = true;
                    }
                    case "SET" -> {
                        if (first.equals("UPDATE") && !seenSet || prev.equals("UPDATE")
                                || first.equals("CREATE") || first.equals("ALTER")) boundary = false;
                        seenSet = true;
                    }
                    case "DROP", "CREATE", "ALTER" -> {
                        if (first.equals("CREATE") || first.equals("ALTER")) boundary = false;
                    }
                    default -> { }
                }
                if (boundary && first.equals("IF") && !ifBody) { boundary = false; ifBody = true; }
            }
            if (w.equals("END") && caseDepth == 0 && !boundary && first == null) skip = true;
            // A BEGIN that does not open a transaction is dropped and ends the statement before
            // it, so IF x BEGIN SELECT 1 SELECT 2 END splits into IF x, SELECT 1 and SELECT 2,
            // where SQL Server keeps the whole block as the body of the IF.
            if (w.equals("BEGIN") && !nextIsTran(m.end())) { boundary = first != null; skip = true; }
            if (w.equals("END") && boundary) skip = true;
            if (boundary) {
                add(out, start, m.start());
                start = m.start(); first = null; seenSet = seenSelect = ifBody = false; caseDepth = w.equals("CASE") ? 1 : 0;
            }
            if (skip) { start = m.end(); first = null; prev = ""; continue; }
            if (first == null) { first = w; if (w.equals("SELECT")) seenSelect = true; }
            prev = w;
        }
        add(out, start, masked.length());
        return out;
    }

    private boolean nextIsTran(int from) {
        Matcher n = WORD.matcher(masked);
        if (!n.find(from)) return false;
        String w = n.group().toUpperCase(Locale.ROOT);
        return w.equals("TRAN") || w.equals("TRANSACTION") || w.equals("DISTRIBUTED");
    }

    private void add(List<String> out, int from, int to) {
        String s = masked.substring(from, to).trim();
        if (!s.isEmpty()) out.add(s);
    }

    // ---------------------------------------------------------------- rewriting one statement

    /** Rewrites one masked statement for H2 in database schema cur (quoted); @Pn markers become ?. */
    String rewrite(String s, String cur, List<Integer> paramOrder, Session session) {
        java.util.function.IntPredicate empty = i -> literals.get(i).equals("''");
        // COLLATE clauses are removed, so these comparisons use H2's case-insensitive text rather
        // than the collation named, as SQL Server would.
        s = s.replaceAll("(?i)\\s+COLLATE\\s+[A-Za-z0-9_]+", " ");
        // Only the hints listed here are stripped, and their locking is not applied; a WITH (...)
        // whose first hint is not in the list stays in the text.
        s = s.replaceAll("(?i)\\bWITH\\s*\\(\\s*(NOLOCK|READUNCOMMITTED|ROWLOCK|UPDLOCK|HOLDLOCK|NOWAIT|READPAST|TABLOCK)(\\s*,\\s*\\w+)*\\s*\\)", " ");
        // database..table, database.dbo.table, dbo.table
        s = replace(s, "(?i)([A-Za-z_][A-Za-z0-9_]*|\"[^\"]+\")\\s*\\.\\s*(?:dbo|\"dbo\")?\\s*\\.\\s*(?=[A-Za-z_\"])",
                m -> SqlServerStandIn.schema(m.group(1).replace("\"", "")) + ".");
        s = replace(s, "(?i)(?<![\\w.\"])(dbo|\"dbo\")\\s*\\.\\s*", m -> cur + ".");
        s = replace(s, "(?i)@@([A-Za-z_]+)", m -> session.atAt(m.group(1)));
        s = rewriteCalls(s, "CONVERT", Sql::convert);
        s = rewriteCalls(s, "CAST", a -> {
            Matcher d = Pattern.compile("(?is)^\\s*datediff\\s*\\(\\s*(d|dd|day)\\s*,\\s*0\\s*,(.*)\\)\\s+as\\s+(small)?datetime\\s*$").matcher(a.get(0));
            return d.matches() ? "CAST(CAST(" + d.group(2) + " AS DATE) AS TIMESTAMP)" : null;
        });
        s = rewriteCalls(s, "DATEDIFF", a -> a.size() == 3 && a.get(1).trim().equals("0")
                ? "DATEDIFF(" + a.get(0) + ", TIMESTAMP '1900-01-01 00:00:00'," + a.get(2) + ")" : null);
        s = emptyCompare(s, empty);
        s = updateFrom(s);
        if (paramOrder != null) {
            s = replace(s, "@[Pp](\\d+)\\b", m -> { paramOrder.add(Integer.parseInt(m.group(1))); return "?"; });
        }
        return s;
    }

    /** x = '' / x <> '' become length tests (H2 cannot re-parse '' cast to VARCHAR_IGNORECASE(0) in a
     *  derived table); the assignments of an UPDATE's SET list are left alone. */
    private static String emptyCompare(String s, java.util.function.IntPredicate empty) {
        int set = s.regionMatches(true, 0, "UPDATE", 0, 6) ? topLevel(s, "SET", 0) : -1;
        if (set >= 0) {
            int end = topLevel(s, "FROM", set);
            if (end < 0) end = topLevel(s, "WHERE", set);
            if (end < 0) end = s.length();
            return emptyCompare(s.substring(0, set), empty) + s.substring(set, end) + emptyCompare(s.substring(end), empty);
        }
        return replace(s, "((?:[A-Za-z_\"][\\w.\"]*)(?:\\s*\\((?:[^()]|\\([^()]*\\))*\\))?)\\s*(=|<>|!=)\\s*§(\\d+)§",
                m -> empty.test(Integer.parseInt(m.group(3)))
                        ? "LENGTH(RTRIM(" + m.group(1) + "))" + (m.group(2).equals("=") ? " = 0" : " > 0") : m.group());
    }

    static String replace(String s, String regex, java.util.function.Function<MatchResult, String> f) {
        Matcher m = Pattern.compile(regex).matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(f.apply(m.toMatchResult())));
        m.appendTail(b);
        return b.toString();
    }

    private static final Map<String, String> STYLES = Map.of("104", "dd.MM.yyyy", "103", "dd/MM/yyyy",
            "112", "yyyyMMdd", "120", "yyyy-MM-dd HH:mm:ss", "121", "yyyy-MM-dd HH:mm:ss.SSS",
            "23", "yyyy-MM-dd", "108", "HH:mm:ss", "101", "MM/dd/yyyy", "102", "yyyy.MM.dd", "105", "dd-MM-yyyy");

    private static String convert(List<String> a) {
        if (a.size() < 2 || !a.get(0).trim().matches("(?i)[a-z]+\\s*(\\([^)]*\\))?")) return null;
        String type = a.get(0).trim();
        if (a.size() == 3 && type.toUpperCase(Locale.ROOT).matches("N?(VAR)?CHAR.*")) {
            // Only the styles in STYLES are applied, and to any value; with another style the
            // value is plainly cast and the style dropped, whereas SQL Server also honours its
            // other styles.
            String fmt = STYLES.get(a.get(2).trim());
            if (fmt != null) return "FORMATDATETIME(" + a.get(1) + ", '" + fmt + "')";
        }
        // VARCHAR or NVARCHAR without a length becomes length 4000, while SQL Server's CONVERT
        // defaults to 30, so longer results are not cut at 30 characters here.
        if (type.matches("(?i)N?VARCHAR")) type = type + "(4000)";
        return "CAST(" + a.get(1) + " AS " + type + ")";
    }

    /** Finds name( ... ) calls (innermost first is not needed: arguments are rewritten recursively). */
    static String rewriteCalls(String s, String name, java.util.function.Function<List<String>, String> f) {
        Matcher m = Pattern.compile("(?i)(?<![\\w.])" + name + "\\s*\\(").matcher(s);
        int from = 0;
        while (m.find(from)) {
            int open = m.end() - 1, depth = 0, i = open;
            List<String> args = new ArrayList<>();
            int argStart = open + 1;
            for (; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '(') depth++;
                else if (c == ')') { if (--depth == 0) break; }
                else if (c == ',' && depth == 1) { args.add(s.substring(argStart, i)); argStart = i + 1; }
            }
            if (i >= s.length()) break;
            args.add(s.substring(argStart, i));
            List<String> inner = new ArrayList<>();
            for (String a : args) inner.add(rewriteCalls(a, name, f));
            String rep = f.apply(inner);
            if (rep == null) rep = s.substring(m.start(), open + 1) + String.join(",", inner) + ")";
            s = s.substring(0, m.start()) + rep + s.substring(i + 1);
            from = m.start() + rep.length();
            m = Pattern.compile("(?i)(?<![\\w.])" + name + "\\s*\\(").matcher(s);
        }
        return s;
    }

    /** UPDATE t SET a FROM (subquery) x WHERE c  ->  MERGE INTO t USING (subquery) x ON (c) WHEN MATCHED THEN UPDATE SET a */
    static String updateFrom(String s) {
        if (!s.regionMatches(true, 0, "UPDATE", 0, 6)) return s;
        int set = topLevel(s, "SET", 0), from = topLevel(s, "FROM", set), where = topLevel(s, "WHERE", from);
        if (set < 0 || from < 0) return s;
        String target = s.substring(6, set).trim();
        String assignments = s.substring(set + 3, from).trim();
        String source = s.substring(from + 4, where < 0 ? s.length() : where).trim();
        String cond = where < 0 ? "1=1" : s.substring(where + 5).trim();
        if (!source.startsWith("(") || topLevel(source, "JOIN", 0) >= 0 || source.contains(",")
                && topLevelComma(source)) return s;
        assignments = assignments.replaceAll("(?i)(^|,)\\s*" + Pattern.quote(target) + "\\s*\\.", "$1");
        return "MERGE INTO " + target + " USING " + source + " ON (" + cond + ") WHEN MATCHED THEN UPDATE SET " + assignments;
    }

    private static boolean topLevelComma(String s) {
        int depth = 0;
        for (char c : s.toCharArray()) {
            if (c == '(') depth++; else if (c == ')') depth--; else if (c == ',' && depth == 0) return true;
        }
        return false;
    }

    /** Position of keyword kw at parenthesis depth 0, searching from 'from'; -1 if none. */
    static int topLevel(String s, String kw, int from) {
        if (from < 0) return -1;
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '(') depth++;
            else if (c == ')') depth--;
            else if (depth == 0 && i >= from && s.regionMatches(true, i, kw, 0, kw.length())
                    && (i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1)) && s.charAt(i - 1) != '_')
                    && (i + kw.length() >= s.length() || !Character.isLetterOrDigit(s.charAt(i + kw.length())) && s.charAt(i + kw.length()) != '_'))
                return i;
        }
        return -1;
    }
}
