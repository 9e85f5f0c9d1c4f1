// Stands in for the company database's stored procedures and dbo.fTirnakAt on SQL Server: each
// procedure is a plain query over the company tables (schema.sql), written from what its callers in
// the app read (columns, order, the weekly reports' columns "1".."52"). Sales are the ERP stock
// movements of sale invoices (tStokMasterHareket STHAR_GCKOD 'C', STHAR_FTIRSIP '1'); a customer's
// salesman is tCariMaster.PLASIYER_KODU; pending orders are tSiparisDetay lines with
// STHAR_GCMIK > FIRMA_DOVTUT; truck dispatches are tKamyonSiparisSevk. "*" (or '') means "all".
package sqlserver;

import java.sql.*;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.*;

public final class Procs {
    private Procs() { }

    /** dbo.fTirnakAt: drops quotes from a text before it is copied to the device. */
    public static String fTirnakAt(String s) {
        return s == null ? null : s.replace("'", "").replace("\"", "");
    }

    /** Runs procedure name with its arguments; returns its result sets (possibly none). */
    static List<ResultSet> call(Connection c, String name, List<String> a) throws SQLException {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "sp_stokdepomiktar": return List.of(stokDepoMiktar(c, a));
            case "sp_cariborcanaliz": return List.of(cariBorcAnaliz(c, a));
            case "sp_cariyaslandirma": return List.of(cariYaslandirma(c, a));
            case "sp_haftaliksatis": return List.of(haftalik(c, a.get(0), a.get(1), a.get(2), null, a.get(3), a.get(4), true));
            case "sp_haftaliksatismiktar": return List.of(haftalik(c, a.get(0), a.get(1), a.get(2), null, a.get(3), a.get(4), false));
            case "sp_haftaliksatismiktarcarigrup": return List.of(haftalik(c, a.get(0), a.get(1), a.get(2), a.get(3), a.get(4), a.get(5), false));
            case "sp_haftaliksatiscarigruptutar": return List.of(analiz(c, a, false));
            case "sp_karliliktutar": return List.of(analiz(c, a, true));
            case "sp_gunlukyuklemeraporu": return List.of(gunlukYukleme(c, a));
            case "sp_bekleyensiparisraporu": return List.of(bekleyenSiparis(c, a, false));
            case "sp_bekleyensiparistoplamraporu": return List.of(bekleyenSiparis(c, a, true));
            case "pderecesaticiverihazirlamaerp": veriHazirlamaErp(c, arg(a, 0)); return List.of();
            case "pderecesaticiverihazirlama": veriHazirlama(c, arg(a, 0)); return List.of();
            default: throw new SQLException("Could not find stored procedure '" + name + "'.", "42000", 2812);
        }
    }

    private static String arg(List<String> a, int i) { return i < a.size() && a.get(i) != null ? a.get(i).trim() : ""; }
    private static boolean all(String v) { return v == null || v.trim().isEmpty() || v.trim().equals("*"); }

    /** WHERE-clause builder: filters with "*" are left out. */
    private static final class F {
        final StringBuilder sql = new StringBuilder();
        final List<Object> p = new ArrayList<>();
        F add(String cond, Object... values) { sql.append(" AND ").append(cond); p.addAll(Arrays.asList(values)); return this; }
        F eq(String col, String v) { return all(v) ? this : add(col + " = ?", v.trim()); }
        F like(String codeCol, String nameCol, String v) {
            return all(v) ? this : add("(" + codeCol + " LIKE ? OR " + nameCol + " LIKE ?)", "%" + v.trim() + "%", "%" + v.trim() + "%");
        }
    }

    private static ResultSet query(Connection c, String sql, List<Object> p) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < p.size(); i++) ps.setObject(i + 1, p.get(i));
        return ps.executeQuery();
    }

    private static int update(Connection c, String sql, Object... p) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < p.length; i++) ps.setObject(i + 1, p[i]);
            return ps.executeUpdate();
        }
    }

    // ---------------------------------------------------------------- stock

    /** depot, stock code ('' = all), subtract pending orders 0/1 -> stock code, quantity. */
    static ResultSet stokDepoMiktar(Connection c, List<String> a) throws SQLException {
        String pending = "1".equals(arg(a, 2))
                ? " - ISNULL((SELECT SUM(SD.STHAR_GCMIK - ISNULL(SD.FIRMA_DOVTUT,0)) FROM tSiparisDetay SD WHERE SD.STOK_KODU = PH.STOK_KODU"
                  + " AND SD.DEPO_KODU = PH.DEPO_KODU AND SD.STHAR_GCMIK > ISNULL(SD.FIRMA_DOVTUT,0)), 0)" : "";
        F f = new F().add("PH.DEPO_KODU = ?", arg(a, 0)).eq("PH.STOK_KODU", arg(a, 1));
        return query(c, "SELECT PH.STOK_KODU, CAST(ISNULL(PH.TOP_GIRIS_MIK,0) - ISNULL(PH.TOP_CIKIS_MIK,0)" + pending
                + " AS FLOAT) AS MIKTAR FROM tStokMasterPH PH WHERE 1=1" + f.sql + " ORDER BY PH.STOK_KODU", f.p);
    }

    // ---------------------------------------------------------------- customer balances

    private static String custGroupCol(String type) {
        int t = all(type) ? 1 : Integer.parseInt(type.trim());
        return t <= 1 ? "C.GRUP_KODU" : "C.RAPOR_KODU" + Math.min(t - 1, 5);
    }

    /** salesman, group code, group type, name filter, 0 debtors/1 creditors, 0 overdue/1 not yet due
     *  -> code, name, amounts for 30..300 days (10 columns), balance, aged total. */
    static ResultSet cariBorcAnaliz(Connection c, List<String> a) throws SQLException {
        boolean creditors = "1".equals(arg(a, 4)), notDue = "1".equals(arg(a, 5));
        String days = notDue ? "DATEDIFF(DAY, CAST(GETDATE() AS DATE), H.VADE_TARIHI)" : "DATEDIFF(DAY, H.VADE_TARIHI, CAST(GETDATE() AS DATE))";
        String amount = creditors ? "(H.ALACAK - H.BORC)" : "(H.BORC - H.ALACAK)";
        StringBuilder cols = new StringBuilder();
        for (int k = 1; k <= 10; k++) {
            String cond = k == 10 ? "D > 270" : "D > " + (k - 1) * 30 + " AND D <= " + k * 30;
            if (k == 1) cond = "D <= 30";
            cols.append(", CAST(SUM(CASE WHEN ").append(cond).append(" THEN A ELSE 0 END) AS FLOAT) AS G").append(k * 30);
        }
        F f = new F().eq("C.PLASIYER_KODU", arg(a, 0)).eq(custGroupCol(arg(a, 2)), arg(a, 1)).like("C.CARI_KOD", "C.CARI_ISIM", arg(a, 3));
        String sql = "SELECT CARI_KOD, CARI_ISIM" + cols + ", CAST(MAX(BAKIYE) AS FLOAT) AS BAKIYE,"
                + " CAST(SUM(A) AS FLOAT) AS YASLANDIRMA FROM ("
                + "SELECT C.CARI_KOD, C.CARI_ISIM, " + days + " AS D, " + amount + " AS A,"
                + " (SELECT SUM(" + amount.replace("H.", "X.") + ") FROM tCariMasterHareket X WHERE X.CARI_KOD = C.CARI_KOD) AS BAKIYE"
                + " FROM tCariMaster C JOIN tCariMasterHareket H ON H.CARI_KOD = C.CARI_KOD WHERE 1=1" + f.sql
                + ") T WHERE BAKIYE > 0 AND D > 0 GROUP BY CARI_KOD, CARI_ISIM ORDER BY CARI_ISIM";
        return query(c, sql, f.p);
    }

    /** customer -> 1 code, 2 name, 3 document no, 4 amount, 5 open amount (debits closed first in, first out),
     *  6 document date, 7 due date, 8 days since the document, 9 days past due. */
    static ResultSet cariYaslandirma(Connection c, List<String> a) throws SQLException {
        String sql = "SELECT CARI_KOD, CARI_ISIM, BELGE_NO, CAST(BORC AS FLOAT) AS TUTAR,"
                + " CAST(LEAST(BORC, GREATEST(0, KUMULATIF - ALACAKLAR)) AS FLOAT) AS KALAN, TARIH, VADE_TARIHI,"
                + " DATEDIFF(DAY, TARIH, CAST(GETDATE() AS DATE)) AS GECEN_GUN, DATEDIFF(DAY, VADE_TARIHI, CAST(GETDATE() AS DATE)) AS GECIKME"
                + " FROM (SELECT H.CARI_KOD, ISNULL(C.CARI_ISIM, '') AS CARI_ISIM, H.BELGE_NO, H.BORC, H.TARIH, ISNULL(H.VADE_TARIHI, H.TARIH) AS VADE_TARIHI,"
                + " SUM(H.BORC) OVER (ORDER BY H.TARIH, H.BELGE_NO ROWS UNBOUNDED PRECEDING) AS KUMULATIF,"
                + " (SELECT ISNULL(SUM(X.ALACAK), 0) FROM tCariMasterHareket X WHERE X.CARI_KOD = H.CARI_KOD) AS ALACAKLAR"
                + " FROM tCariMasterHareket H LEFT JOIN tCariMaster C ON C.CARI_KOD = H.CARI_KOD WHERE H.CARI_KOD = ? AND H.BORC > 0) T"
                + " WHERE KUMULATIF - ALACAKLAR > 0 ORDER BY TARIH, BELGE_NO";
        return query(c, sql, List.of(arg(a, 0)));
    }

    // ---------------------------------------------------------------- sales reports

    private static final String SALES = "SELECT H.STHAR_TARIH AS TARIH, ISO_WEEK(H.STHAR_TARIH) AS HAFTA, H.STOK_KODU,"
            + " ISNULL(S.STOK_ADI, H.STOK_KODU) AS STOK_ADI, H.STHAR_CARIKOD AS CARI_KOD, ISNULL(C.CARI_ISIM, H.STHAR_CARIKOD) AS CARI_ISIM,"
            + " ISNULL(S.GRUP_KODU, '') AS STOK_GRUP, %s AS CARI_GRUP, CAST(H.STHAR_GCMIK AS FLOAT) AS MIKTAR,"
            + " CAST(CASE WHEN %d = 2 AND ISNULL(S.PAY_1,0) <> 0 THEN H.STHAR_GCMIK * ISNULL(S.PAYDA_1,1) / S.PAY_1"
            + " WHEN %d = 3 AND ISNULL(S.PAY2,0) <> 0 THEN H.STHAR_GCMIK * ISNULL(S.PAYDA2,1) / S.PAY2 ELSE H.STHAR_GCMIK END AS FLOAT) AS BIRIM_MIKTAR,"
            + " CAST(H.STHAR_GCMIK * ISNULL(H.STHAR_NF, ISNULL(H.STHAR_BF, 0)) AS FLOAT) AS TUTAR,"
            + " CAST(H.STHAR_GCMIK * ISNULL(S.ALIS_FIAT1, 0) AS FLOAT) AS MALIYET"
            + " FROM tStokMasterHareket H LEFT JOIN tStokMaster S ON S.STOK_KODU = H.STOK_KODU LEFT JOIN tCariMaster C ON C.CARI_KOD = H.STHAR_CARIKOD"
            + " WHERE H.STHAR_GCKOD = 'C' AND H.STHAR_FTIRSIP = '1' AND H.STHAR_TARIH >= CAST(? AS DATE) AND H.STHAR_TARIH < DATEADD(DAY, 1, CAST(? AS DATE))";

    private static F salesFilter(String start, String end, String salesman, String stock, String customer) {
        F f = new F();
        f.p.add(start.trim());
        f.p.add(end.trim());
        return f.eq("C.PLASIYER_KODU", salesman).like("H.STOK_KODU", "S.STOK_ADI", stock).like("H.STHAR_CARIKOD", "C.CARI_ISIM", customer);
    }

    /** SUM(CASE ...) AS "n" for each week number (1..52) in the period. */
    private static String weekColumns(String start, String end, String value) {
        Set<Integer> weeks = new LinkedHashSet<>();
        LocalDate d = LocalDate.parse(start.trim().substring(0, 10)), e = LocalDate.parse(end.trim().substring(0, 10));
        for (int i = 0; !d.isAfter(e) && i < 400; d = d.plusDays(1), i++) weeks.add(Math.min(d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), 52));
        StringBuilder b = new StringBuilder();
        for (int w : weeks) {
            String cond = w == 52 ? "HAFTA >= 52" : "HAFTA = " + w;
            b.append(", CAST(SUM(CASE WHEN ").append(cond).append(" THEN ").append(value).append(" ELSE 0 END) AS FLOAT) AS \"").append(w).append('"');
        }
        return b.toString();
    }

    /** start, end, salesman, [stock group], stock filter, customer filter -> group text, weeks "1".."52".
     *  Without a stock group the rows are stock groups; with one (a row drilled into), that group's
     *  sales by customer group, the region. */
    static ResultSet haftalik(Connection c, String start, String end, String salesman, String stockGroup,
                              String stock, String customer, boolean amount) throws SQLException {
        F f = salesFilter(start, end, salesman, stock, customer);
        String grp = "STOK_GRUP";
        if (stockGroup != null) { f.eq("S.GRUP_KODU", stockGroup); grp = "CARI_GRUP"; }
        String sql = "SELECT " + grp + " AS GRUP" + weekColumns(start, end, amount ? "TUTAR" : "MIKTAR")
                + " FROM (" + String.format(SALES, "C.GRUP_KODU", 1, 1) + f.sql + ") T GROUP BY " + grp + " ORDER BY " + grp;
        return query(c, sql, f.p);
    }

    /** sp_HaftalikSatisCariGrupTutar / sp_KarlilikTutar: 1 group, 2 customer, 3 stock, 4 stock, Tip ('1' rows,
     *  '2' group totals), then weeks "1".."52" or TUTAR, MALIYET, KAR, KARORAN. */
    static ResultSet analiz(Connection c, List<String> a, boolean profit) throws SQLException {
        String start = arg(a, 0), end = arg(a, 1);
        boolean inStok = "1".equals(arg(a, 11)), inCari = "1".equals(arg(a, 12));
        boolean amount = profit || "1".equals(arg(a, 13));
        int unit = profit || all(arg(a, 14)) ? 1 : Integer.parseInt(arg(a, 14));
        F f = salesFilter(start, end, arg(a, 2), arg(a, profit ? 14 : 15), arg(a, profit ? 15 : 16));
        String grpCol = custGroupCol(arg(a, 4));
        f.eq(grpCol, arg(a, 3));
        String[] stockCols = {"S.GRUP_KODU", "S.KOD_1", "S.KOD_2", "S.KOD_3", "S.KOD_4", "S.KOD_5"};
        for (int i = 0; i < 6; i++) f.eq(stockCols[i], arg(a, 5 + i));
        String values = profit
                ? ", CAST(SUM(TUTAR) AS FLOAT) AS TUTAR, CAST(SUM(MALIYET) AS FLOAT) AS MALIYET, CAST(SUM(TUTAR) - SUM(MALIYET) AS FLOAT) AS KAR,"
                  + " CAST(CASE WHEN SUM(TUTAR) = 0 THEN 0 ELSE (SUM(TUTAR) - SUM(MALIYET)) * 100 / SUM(TUTAR) END AS FLOAT) AS KARORAN"
                : weekColumns(start, end, amount ? "TUTAR" : "BIRIM_MIKTAR");
        String cari = inCari ? "CARI_ISIM" : "''", stok = inStok ? "STOK_ADI" : "''";
        String from = " FROM (" + String.format(SALES, "ISNULL(" + grpCol + ", '')", unit, unit) + f.sql + ") T";
        String sql = "SELECT CARI_GRUP AS GRUP, " + cari + " AS CARI, " + stok + " AS STOK, " + stok + " AS STOK2, '1' AS Tip" + values
                + from + " GROUP BY CARI_GRUP, " + cari + ", " + stok;
        List<Object> p = new ArrayList<>(f.p);
        if (inCari || inStok) {
            sql += " UNION ALL SELECT CARI_GRUP, 'Toplam', '', '', '2'" + values + from + " GROUP BY CARI_GRUP";
            p.addAll(f.p);
        }
        return query(c, "SELECT * FROM (" + sql + ") R ORDER BY GRUP, Tip, CARI, STOK", p);
    }

    // ---------------------------------------------------------------- dispatch and pending orders

    /** salesman (dispatcher), customer filter, start, end, stock filter -> customer, stock name, ordered,
     *  loaded, dispatched, dispatcher, plate. */
    static ResultSet gunlukYukleme(Connection c, List<String> a) throws SQLException {
        F f = new F().add("KS.TARIH >= CAST(? AS DATE) AND KS.TARIH <= CAST(? AS DATE)", arg(a, 2), arg(a, 3))
                .eq("CAST(KS.SEVKIYATCI_KODU AS NVARCHAR(15))", arg(a, 0))
                .like("SD.STHAR_CARIKOD", "C.CARI_ISIM", arg(a, 1)).like("KS.STOK_KODU", "S.STOK_ADI", arg(a, 4));
        return query(c, "SELECT ISNULL(C.CARI_ISIM, ISNULL(SD.STHAR_CARIKOD, '')) AS CARI, ISNULL(S.STOK_ADI, KS.STOK_KODU) AS STOK,"
                + " CAST(SUM(ISNULL(SD.STHAR_GCMIK, 0)) AS FLOAT) AS SIPARIS, CAST(SUM(CASE WHEN KS.YUKLENDI = 1 THEN KS.MIKTAR ELSE 0 END) AS FLOAT) AS YUKLENEN,"
                + " CAST(SUM(KS.MIKTAR) AS FLOAT) AS SEVK, CAST(KS.SEVKIYATCI_KODU AS NVARCHAR(10)) + ' - ' + ISNULL(SM.txtSaticiAd, '') AS SEVKIYATCI,"
                + " ISNULL(K.PLAKA, '') AS PLAKA FROM tKamyonSiparisSevk KS LEFT JOIN tSiparisDetay SD ON SD.INCKEYNO = KS.SIPDETINCKEYNO"
                + " LEFT JOIN tCariMaster C ON C.CARI_KOD = SD.STHAR_CARIKOD LEFT JOIN tStokMaster S ON S.STOK_KODU = KS.STOK_KODU"
                + " LEFT JOIN tSaticiMaster SM ON SM.LngSaticiKod = KS.SEVKIYATCI_KODU LEFT JOIN tKamyonMaster K ON K.OBJECTID = KS.KAMYON_OBJECTID"
                + " WHERE 1=1" + f.sql + " GROUP BY C.CARI_ISIM, SD.STHAR_CARIKOD, S.STOK_ADI, KS.STOK_KODU, KS.SEVKIYATCI_KODU, SM.txtSaticiAd, K.PLAKA"
                + " ORDER BY CARI, STOK", f.p);
    }

    /** salesman, customer filter, start, end, stock filter -> pending order lines
     *  (date, customer, stock, quantity, salesman) or with totals (date|'Toplam', customer, stock, quantity, amount, salesman). */
    static ResultSet bekleyenSiparis(Connection c, List<String> a, boolean totals) throws SQLException {
        F f = new F().add("SD.STHAR_TARIH >= CAST(? AS DATE) AND SD.STHAR_TARIH < DATEADD(DAY, 1, CAST(? AS DATE))", arg(a, 2), arg(a, 3))
                .eq("C.PLASIYER_KODU", arg(a, 0)).like("SD.STHAR_CARIKOD", "C.CARI_ISIM", arg(a, 1)).like("SD.STOK_KODU", "S.STOK_ADI", arg(a, 4));
        String lines = "SELECT FORMATDATETIME(SD.STHAR_TARIH, 'yyyy-MM-dd') AS TARIH, ISNULL(C.CARI_ISIM, SD.STHAR_CARIKOD) AS CARI,"
                + " ISNULL(S.STOK_ADI, SD.STOK_KODU) AS STOK, CAST(SD.STHAR_GCMIK - ISNULL(SD.FIRMA_DOVTUT, 0) AS FLOAT) AS MIKTAR,"
                + " CAST((SD.STHAR_GCMIK - ISNULL(SD.FIRMA_DOVTUT, 0)) * ISNULL(SD.STHAR_BF, 0) AS FLOAT) AS TUTAR,"
                + " ISNULL(C.PLASIYER_KODU, '') + ' - ' + ISNULL(SM.txtSaticiAd, '') AS PLASIYER, 1 AS SIRA"
                + " FROM tSiparisDetay SD LEFT JOIN tCariMaster C ON C.CARI_KOD = SD.STHAR_CARIKOD LEFT JOIN tStokMaster S ON S.STOK_KODU = SD.STOK_KODU"
                + " LEFT JOIN tSaticiMaster SM ON CAST(SM.LngSaticiKod AS NVARCHAR(15)) = C.PLASIYER_KODU"
                + " WHERE SD.STHAR_GCMIK > ISNULL(SD.FIRMA_DOVTUT, 0)" + f.sql;
        if (!totals) {
            return query(c, "SELECT TARIH, CARI, STOK, MIKTAR, PLASIYER FROM (" + lines + ") T ORDER BY TARIH, CARI, STOK", f.p);
        }
        List<Object> p = new ArrayList<>(f.p);
        p.addAll(f.p);
        return query(c, "SELECT TARIH, CARI, STOK, MIKTAR, TUTAR, PLASIYER FROM (" + lines
                + " UNION ALL SELECT 'Toplam', '', '', CAST(SUM(MIKTAR) AS FLOAT), CAST(SUM(TUTAR) AS FLOAT), '', 2 FROM (" + lines + ") X"
                + ") T ORDER BY SIRA, TARIH, CARI, STOK", p);
    }

    // ---------------------------------------------------------------- download preparation

    /** Stages today's van receipts of the salesman's depot from the ERP (tStokHareketSon). */
    static void veriHazirlamaErp(Connection c, String salesman) throws SQLException {
        update(c, "DELETE FROM tStokHareketSon WHERE LngGirdiDepoNo = ?", salesman);
        update(c, "INSERT INTO tStokHareketSon SELECT FISNO, STOK_KODU, STHAR_GCMIK, DEPO_KODU FROM tStokMasterHareket"
                + " WHERE DEPO_KODU = ? AND STHAR_GCKOD = 'G' AND STHAR_FTIRSIP = '9' AND STHAR_HTUR = 'B' AND STHAR_BGTIP = 'I'"
                + " AND CAST(STHAR_TARIH AS DATE) = CAST(GETDATE() AS DATE)", salesman);
    }

    /** Stages the depot balance of the salesman and merges it with today's receipts (tStokHareketDepo/Blt). */
    static void veriHazirlama(Connection c, String salesman) throws SQLException {
        update(c, "DELETE FROM tStokHareketBlt WHERE LngGirdiDepoNo = ?", salesman);
        update(c, "DELETE FROM tStokHareketDepo WHERE LngGirdiDepoNo = ?", salesman);
        update(c, "INSERT INTO tStokHareketDepo SELECT '1', STOK_KODU, CAST(TOP_GIRIS_MIK - TOP_CIKIS_MIK AS DECIMAL(18,4)), DEPO_KODU, 0"
                + " FROM tStokMasterPH WHERE DEPO_KODU = ?", salesman);
        update(c, "INSERT INTO tStokHareketBlt SELECT '1', D.txtStokKod, MAX(D.LngMiktar), D.LngGirdiDepoNo, ISNULL(MAX(S.LngMiktar), 0)"
                + " FROM tStokHareketDepo D LEFT JOIN tStokHareketSon S ON D.txtStokKod = S.txtStokKod AND D.LngGirdiDepoNo = S.LngGirdiDepoNo"
                + " WHERE D.LngGirdiDepoNo = ? GROUP BY D.txtStokKod, D.LngGirdiDepoNo", salesman);
    }
}
