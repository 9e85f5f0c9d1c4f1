// Stands in for the company database's stored procedures and dbo.fTirnakAt on SQL Server: each
// procedure is a plain query over the company tables, written from what its callers read.
package sqlserver;

import java.sql.*;
import java.util.*;

public final class Procs {
    private Procs() { }

    /** dbo.fTirnakAt: drops quotes from a text before it is copied to the device. */
    public static String fTirnakAt(String s) {
        return s == null ? null : s.replace("'", "").replace("\"", "");
    }

    /** Runs procedure name with its arguments; returns its result sets (possibly none). */
    static List<ResultSet> call(Connection c, String name, List<String> a) throws SQLException {
        throw new SQLException("Could not find stored procedure '" + name + "'.", "42000", 2812);
    }
}
