/*
 * Turns one numbered merge field of a print design into the text that goes on the form.
 * AlanaGoreDegerDondur picks a value by merge_id from the static fields of modDeclare, or from the
 * caller's mergetext for ids it does not list. It then either formats that value through
 * UtilBlt.ParaFormat or takes it raw, cutting numbers to an int. Three ids instead spell an amount
 * in words through UtilBlt.ParaToYazi. The text then passes, in fixed order, through an optional
 * leading cut, justification to width, optional blanking when it reads as zero, and an optional
 * UtilBlt.Turkcelestir pass. The modDeclare fields for the current document must be filled before
 * the call, because the method reads them and one case writes one back.
 */
package com.Renvotix.MobarchSahaSatis;

/**
 * Declares no fields of its own; the values it prints come from static modDeclare fields, so each
 * call sees whatever the caller last stored there.
 */
public class modDizayn {
    // Returns the printable text for a design merge field, cut, aligned and optionally blanked when zero.
    public static String AlanaGoreDegerDondur(int merge_id, int degerdijit, int align, int cutstring, int width, String mergetext, int zerocheck,int trkarkater ) {
        // degerdijit above zero asks for ParaFormat with a pattern sized by degerdijit, and
        // cutstring above 1 drops leading characters. align 0, 1 or 2 picks left, right or centre
        // justification to width, and zerocheck and trkarkater each switch their step on only when
        // exactly 1. The switch assigns mergtxt on every path, default included, so this empty
        // start value never reaches the later steps.
        String mergtxt = "";
        // Only the three amount-in-words cases (10071, 10102 and 10134) use strKurus. Each sets it
        // to "00" first, and that is what ParaToYazi receives when no point is found.
        String strKurus;
        // Holds the position of the first "." in the formatted amount in those same three cases;
        // indexOf gives -1 when there is none.
        int i;

        // Each listed merge_id reads fixed modDeclare fields and ignores mergetext. Any other id,
        // including the unlisted 10073 to 10077 and 10080 to 10083, drops to default and uses
        // mergetext. Several ids read the same field or expression and so print the same text, and
        // a change to one of them does not carry over to its twins.
        switch (merge_id) {
            case 10001:
                // degerdijit above zero sends the value through UtilBlt.ParaFormat with a pattern
                // that starts "##0." and ends with what RightJustifySifir builds from "0" and
                // degerdijit; zero or below takes the field as it is. Every case repeats this
                // two-way choice except 10071, 10098, 10102 and 10134, so a change to the rule has
                // to be made case by case.
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtFaturaSeriNo, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtFaturaSeriNo;
                }
                break;

            case 10002:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtMusteriUnvan1, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtMusteriUnvan1;
                }
                // Appends blanks to the first title line. When a cut runs they vanish again,
                // because the cut ends at the trimmed length. When cutstring is 1 or less they
                // stay and reach the justify step with the text. An empty title plus these blanks
                // trims to length 0, so any cut above 1 turns it into the five-blank fallback.
                mergtxt = mergtxt + "                                                   ";
                break;

            case 10003:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtMusteriUnvan2, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtMusteriUnvan2;
                }
                // Same padding as the first title line, so both lines behave alike under cut and
                // justify.
                mergtxt = mergtxt + "                                                   ";
                break;

            case 10004:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Tarih, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // Tarih is assigned straight to the String mergtxt, so it is already held as
                    // text here, and Saat under 10005 likewise.
                    mergtxt = modDeclare.Tarih;
                }
                break;

            case 10005:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Saat, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.Saat;
                }
                break;

            case 10006:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtAdres1, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtAdres1;
                }
                // The two address lines get the same trailing blanks as the title lines, with the
                // same effect on cut and justify; txtIlce and txtIl under 10008 and 10009 get
                // none.
                mergtxt = mergtxt + "                                                   ";
                break;

            case 10007:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtAdres2, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtAdres2;
                }
                mergtxt = mergtxt + "                                                   ";
                break;

            // txtIlce and txtIl print separately under 10008 and 10009; 10129 joins them with a
            // dash.
            case 10008:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtIlce, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtIlce;
                }
                break;

            case 10009:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtIl, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtIl;
                }
                break;

            case 10010:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.PlasiyerKoduAna, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.PlasiyerKoduAna;
                }

                break;

            case 10011:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.PlasiyerAdAna, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.PlasiyerAdAna;
                }
                break;

            // Prints PlasiyerKoduAna exactly as 10010 and 10013 do; the three ids differ only in
            // number.
            case 10012:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.PlasiyerKoduAna, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.PlasiyerKoduAna;
                }
                break;

            case 10013:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.PlasiyerKoduAna, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.PlasiyerKoduAna;
                }
                break;

            // 10014 and 10015 print txtVergiDaire and txtVergiNo on their own; 10128 joins the two
            // with a dash.
            case 10014:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtVergiDaire, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtVergiDaire;
                }
                break;

            case 10015:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtVergiNo, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtVergiNo;
                }
                break;

            // 10016 and 10017 print FaturaVadesi and VadeTarihi as they stand when degerdijit is
            // zero or below.
            case 10016:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.FaturaVadesi, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.FaturaVadesi;
                }
                break;

            case 10017:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.VadeTarihi, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.VadeTarihi;
                }
                break;

            // 10018 and 10019 print txtStokKod and txtStokAd with no padding, unlike the title and
            // address cases.
            case 10018:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtStokKod, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtStokKod;
                }
                break;

            case 10019:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtStokAd, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtStokAd;
                }
                break;

            case 10020:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.SatisMiktar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // A number field, so the raw branch casts it to int. The cast drops the
                    // fraction toward zero, so 7.9 prints "7" and -7.9 prints "-7", with no
                    // rounding.
                    mergtxt = String.valueOf((int) modDeclare.SatisMiktar);
                }
                break;

            // Same field and same two branches as 10020; 10078 and 10079 below repeat it again.
            case 10021:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.SatisMiktar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.SatisMiktar);
                }
                break;

            case 10022:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.ikinciMiktar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // ikinciMiktar is assigned straight to the String mergtxt, so it is held as
                    // text, unlike SatisMiktar above, and its raw branch needs no cast.
                    mergtxt = modDeclare.ikinciMiktar;
                }
                break;

            case 10023:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtStokBirimAd, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtStokBirimAd;
                }
                break;

            // 10023, 10024 and 10025 all print txtStokBirimAd.
            case 10024:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtStokBirimAd, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtStokBirimAd;
                }
                break;

            case 10025:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtStokBirimAd, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtStokBirimAd;
                }
                break;

            case 10026:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.LngStokBirimKatSayi, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // LngStokBirimKatSayi goes through the same int cast, so if it holds a
                    // fraction, such as 2.5, the raw branch prints "2".
                    mergtxt = String.valueOf((int) modDeclare.LngStokBirimKatSayi);
                }
                break;

            case 10027:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblSatisFiyati, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // On the raw branch a price of 9.99 prints as "9", since the cast truncates
                    // rather than rounds.
                    mergtxt = String.valueOf((int) modDeclare.DblSatisFiyati);
                }
                break;

            // Identical to 10027: both print DblSatisFiyati.
            case 10028:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblSatisFiyati, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblSatisFiyati);
                }
                break;

            case 10029:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblGenelSatisFiyati, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblGenelSatisFiyati);
                }
                break;

            case 10030:
                if (degerdijit > 0) {
                    // Adds the per-unit share of DblKdvTutar to DblGenelSatisFiyati by dividing it
                    // by SatisMiktar. With DblGenelSatisFiyati 10, DblKdvTutar 18 and SatisMiktar
                    // 10 the value is 10 + 1.8 = 11.8, which the raw branch prints as "11".
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblGenelSatisFiyati + (modDeclare.DblKdvTutar / modDeclare.SatisMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblGenelSatisFiyati + (modDeclare.DblKdvTutar / modDeclare.SatisMiktar)));
                }
                break;

            case 10031:

                if (degerdijit > 0) {
                    // Scales DblSatisFiyati * SatisMiktar by (intKdv + 100) / 100 and then divides
                    // SatisMiktar back out, giving the unit price with intKdv percent added.
                    // Double.valueOf makes that ratio a floating division: with intKdv 18 it is
                    // 1.18, where int division would give 1. With price 10 and quantity 3, 10 * 3
                    // * 1.18 / 3 = 11.8, give or take floating rounding.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100)) / modDeclare.SatisMiktar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar * (Double.valueOf(modDeclare.intKdv + 100) / 100)) / modDeclare.SatisMiktar));
                }
                break;

            // 10032 to 10036 print the discount fields Lngiskonto1 to Lngiskonto5, one per id;
            // Lngiskonto6 sits far below under 10109.
            case 10032:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Lngiskonto1, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Lngiskonto1);
                }
                break;

            case 10033:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Lngiskonto2, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Lngiskonto2);
                }
                break;

            case 10034:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Lngiskonto3, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Lngiskonto3);
                }
                break;

            case 10035:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Lngiskonto4, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Lngiskonto4);
                }
                break;

            case 10036:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Lngiskonto5, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Lngiskonto5);
                }
                break;

            // txtBarkod is text, so its raw branch copies it without any cast.
            case 10037:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.txtBarkod, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtBarkod;
                }
                break;

            // 10038 to 10042 print Dbliskonto1Tutar to Dbliskonto5Tutar; Dbliskonto6Tutar is under
            // 10108.
            case 10038:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto1Tutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto1Tutar);
                }
                break;

            case 10039:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto2Tutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto2Tutar);
                }
                break;

            case 10040:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto3Tutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto3Tutar);
                }
                break;

            case 10041:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto4Tutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto4Tutar);
                }
                break;

            case 10042:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto5Tutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto5Tutar);
                }
                break;

            case 10043:
                if (degerdijit > 0) {
                    // Price times quantity, so DblSatisFiyati 10 and SatisMiktar 3 give 30.
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblSatisFiyati * modDeclare.SatisMiktar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblSatisFiyati * modDeclare.SatisMiktar));
                }
                break;

            case 10044:
                if (degerdijit > 0) {
                    // Same product, with DblGenelSatisFiyati in place of DblSatisFiyati.
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblGenelSatisFiyati * modDeclare.SatisMiktar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblGenelSatisFiyati * modDeclare.SatisMiktar));
                }
                break;

            case 10045:
                if (degerdijit > 0) {
                    // Adds DblKdvTutar to the 10044 product. With 10 * 3 and DblKdvTutar 5.4 the
                    // value is 35.4, which the raw branch prints as "35".
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblGenelSatisFiyati * modDeclare.SatisMiktar + modDeclare.DblKdvTutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblGenelSatisFiyati * modDeclare.SatisMiktar + modDeclare.DblKdvTutar));
                }
                break;

            case 10046:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblKdvTutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblKdvTutar);
                }
                break;

            case 10047:

                if (degerdijit > 0) {
                    // AraToplam alone. It is also the base from which 10064, 10066 to 10070 and
                    // 10111 subtract the general discounts, and to which 10063 adds.
                    mergtxt = UtilBlt.ParaFormat(modDeclare.AraToplam, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.AraToplam);
                }
                break;

            // 10048 to 10052 print Dbliskonto1TutarGenel to Dbliskonto5TutarGenel one by one; the
            // sixth is under 10110.
            case 10048:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto1TutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto1TutarGenel);
                }
                break;

            case 10049:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto2TutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto2TutarGenel);
                }
                break;

            case 10050:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto3TutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto3TutarGenel);
                }

                break;

            case 10051:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto4TutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto4TutarGenel);
                }
                break;

            case 10052:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto5TutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Dbliskonto5TutarGenel);
                }
                break;

            // 10053 and 10057 both print DblKdvTutarGenel.
            case 10053:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblKdvTutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblKdvTutarGenel);
                }
                break;

            // 10054 to 10056 print DblKdvTutar2 to DblKdvTutar4. DblKdvTutar1 has no id of its own
            // and appears only inside the 10063 sum.
            case 10054:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblKdvTutar2, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblKdvTutar2);
                }
                break;

            case 10055:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblKdvTutar3, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblKdvTutar3);
                }
                break;

            case 10056:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblKdvTutar4, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblKdvTutar4);
                }
                break;

            case 10057:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblKdvTutarGenel, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblKdvTutarGenel);
                }
                break;

            // 10058 to 10061 print Kdv0Matrah, Kdv1Matrah, Kdv8Matrah and Kdv18Matrah, one field
            // per id.
            case 10058:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Kdv0Matrah, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Kdv0Matrah);
                }
                break;

            case 10059:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Kdv1Matrah, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Kdv1Matrah);
                }
                break;

            case 10060:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Kdv8Matrah, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.Kdv8Matrah);
                }
                break;

            case 10061:
                if (degerdijit > 0) {

                    mergtxt = UtilBlt.ParaFormat((modDeclare.Kdv18Matrah), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.Kdv18Matrah));
                }
                break;

            // Same field and output as 10061.
            case 10062:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.Kdv18Matrah), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.Kdv18Matrah)));
                }
                break;

            case 10063:
                if (degerdijit > 0) {
                    // Adds DblKdvTutar1, DblKdvTutar2 and DblKdvTutar3 to AraToplam, leaving out
                    // DblKdvTutar4 and DblKdvTutar. AraToplam 100 with 2, 5 and 10 gives 117.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam + modDeclare.DblKdvTutar1 + modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar3), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam + modDeclare.DblKdvTutar1 + modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar3)));
                }
                break;

            case 10064:
                if (degerdijit > 0) {
                    // AraToplam minus all six general discounts; 10111 computes the same
                    // expression. AraToplam 100 with discounts 5, 3, 2, 0, 0 and 1 gives 89.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                         + modDeclare.Dbliskonto2TutarGenel
                                                                         + modDeclare.Dbliskonto3TutarGenel
                                                                         + modDeclare.Dbliskonto4TutarGenel
                                                                         + modDeclare.Dbliskonto5TutarGenel
                                                                         + modDeclare.Dbliskonto6TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                                 + modDeclare.Dbliskonto2TutarGenel
                                                                                 + modDeclare.Dbliskonto3TutarGenel
                                                                                 + modDeclare.Dbliskonto4TutarGenel
                                                                                 + modDeclare.Dbliskonto5TutarGenel
                                                                                 + modDeclare.Dbliskonto6TutarGenel))));
                }
                break;

            case 10065:
                if (degerdijit > 0) {
                    // DblGenelToplam is also the value 10071 spells out in words and the value
                    // 10123 subtracts from DigerAraToplam.
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblGenelToplam);
                }
                break;

            // 10066 to 10070 form a running chain, each subtracting one more general discount from
            // AraToplam. With AraToplam 100 and discounts 5, 3 and 2, 10066 gives 95, 10067 gives
            // 92 and 10068 gives 90.
            case 10066:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - modDeclare.Dbliskonto1TutarGenel), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - modDeclare.Dbliskonto1TutarGenel)));
                }
                break;

            case 10067:

                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                         + modDeclare.Dbliskonto2TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                                 + modDeclare.Dbliskonto2TutarGenel))));
                }
                break;

            case 10068:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                         + modDeclare.Dbliskonto2TutarGenel
                                                                         + modDeclare.Dbliskonto3TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                                 + modDeclare.Dbliskonto2TutarGenel
                                                                                 + modDeclare.Dbliskonto3TutarGenel))));
                }
                break;

            // Fourth step of the chain; a fourth discount of 4 takes the running example from 90
            // to 86.
            case 10069:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                         + modDeclare.Dbliskonto2TutarGenel
                                                                         + modDeclare.Dbliskonto3TutarGenel
                                                                         + modDeclare.Dbliskonto4TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                                 + modDeclare.Dbliskonto2TutarGenel
                                                                                 + modDeclare.Dbliskonto3TutarGenel
                                                                                 + modDeclare.Dbliskonto4TutarGenel))));
                }
                break;

            // Fifth step. It stops before Dbliskonto6TutarGenel, which only 10064, 10100, 10110,
            // 10111, 10112, 10116 and 10130 read.
            case 10070:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                         + modDeclare.Dbliskonto2TutarGenel
                                                                         + modDeclare.Dbliskonto3TutarGenel
                                                                         + modDeclare.Dbliskonto4TutarGenel
                                                                         + modDeclare.Dbliskonto5TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                                 + modDeclare.Dbliskonto2TutarGenel
                                                                                 + modDeclare.Dbliskonto3TutarGenel
                                                                                 + modDeclare.Dbliskonto4TutarGenel
                                                                                 + modDeclare.Dbliskonto5TutarGenel))));
                }

                break;

            case 10071:
                // Amount in words: whole part and kurus are passed separately
                mergtxt = UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "##0.00");

                // Kept when no point is found, so ParaToYazi then gets "00" as the fraction.
                strKurus = "00";

                // The split relies on a "." in ParaFormat's output; when there is none, indexOf
                // returns -1 and the whole text goes on unsplit.
                i = mergtxt.indexOf(".");

                // i > 0 also skips a point at position 0, so a text such as ".50" would go on
                // whole with "00".
                if (i > 0) {
                    // Everything after the first point becomes the fraction: for "1234.56" i is 4
                    // and strKurus becomes "56".
                    strKurus = mergtxt.substring(i + 1, mergtxt.length());
                    // Keeps the digits before the point and removes every minus sign, so "-5.20"
                    // reaches ParaToYazi as "5" and "20". The sign is removed only on this path,
                    // not when no point was found.
                    mergtxt = mergtxt.substring(0, i).replace("-", "");
                }
                // The words replace the number, and degerdijit is never read in this case, so the
                // design's digit setting has no effect on this field.
                mergtxt = UtilBlt.ParaToYazi(mergtxt, strKurus);
                break;

            case 10072:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.DblBakiye, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.DblBakiye);
                }
                break;

            // 10078 and 10079 print SatisMiktar exactly as 10020 and 10021 do.
            case 10078:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.SatisMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.SatisMiktar);
                }
                break;

            case 10079:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.SatisMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.SatisMiktar);
                }
                break;

            case 10084:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtPlaka), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // The raw branch wraps txtPlaka in String.valueOf without an int cast, so the
                    // text is kept as it is.
                    mergtxt = String.valueOf((modDeclare.txtPlaka));
                }
                break;

            case 10085:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtirsaliyeBelgeNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.txtirsaliyeBelgeNo));
                }
                break;

            case 10086:
                // Compares ignoring case, so "ABC Ltd" against "abc ltd" counts as a match.
                // equalsIgnoreCase is called on txtMusteriUnvan1, and a null txtSevkunvanFat
                // simply gives false.
                if (modDeclare.txtMusteriUnvan1.equalsIgnoreCase(modDeclare.txtSevkunvanFat)) {
                    // Writes back to the shared modDeclare field, not to a local. Once blanked, it
                    // stays empty for every later call and any other reader until the caller sets
                    // it again. A call made before txtMusteriUnvan1 is filled for the current
                    // document compares against the previous value.
                    modDeclare.txtSevkunvanFat = "";
                }
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtSevkunvanFat), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtSevkunvanFat;
                }
                break;

            // 10087 and 10088 print txtFirmaAdres1 and txtFirmaAdres2 without the trailing blanks
            // that 10006 and 10007 add to txtAdres1 and txtAdres2.
            case 10087:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtFirmaAdres1), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtFirmaAdres1;
                }
                break;

            case 10088:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtFirmaAdres2), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtFirmaAdres2;
                }
                break;

            // 10089 to 10092 print DblNakitMiktar, DblCekMiktar, DblSenetMiktar and
            // DblKrediMiktar, the four amounts that 10101 and 10102 add up.
            case 10089:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DblNakitMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblNakitMiktar));
                }
                break;

            case 10090:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DblCekMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblCekMiktar));
                }
                break;

            case 10091:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DblSenetMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblSenetMiktar));
                }
                break;

            case 10092:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DblKrediMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblKrediMiktar));
                }
                break;

            // 10093 to 10097 and 10099 are text fields, copied straight across when degerdijit is
            // zero or below.
            case 10093:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtCekNumarasi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtCekNumarasi;
                }
                break;

            case 10094:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtCekVadeTarih), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtCekVadeTarih;
                }
                break;

            case 10095:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtCekBankaAd), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtCekBankaAd;
                }
                break;

            case 10096:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtKartNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtKartNo;
                }
                break;

            case 10097:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtSenetVadeTarihi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtSenetVadeTarihi;
                }
                break;

            case 10098:
                // Always empty, whatever degerdijit says. The empty text still goes through cut,
                // justify and the later steps, and with cutstring above 1 the cut turns it into
                // five blanks.
                mergtxt = "";
                break;

            case 10099:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtCekHesapNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtCekHesapNo;
                }
                break;

            // Sum of the six general discounts. 10130 computes the same sum, and 10064 and 10111
            // subtract it from AraToplam.
            case 10100:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.Dbliskonto1TutarGenel
                                                         + modDeclare.Dbliskonto2TutarGenel
                                                         + modDeclare.Dbliskonto3TutarGenel
                                                         + modDeclare.Dbliskonto4TutarGenel
                                                         + modDeclare.Dbliskonto5TutarGenel
                                                         + modDeclare.Dbliskonto6TutarGenel), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.Dbliskonto1TutarGenel
                                                            + modDeclare.Dbliskonto2TutarGenel
                                                            + modDeclare.Dbliskonto3TutarGenel
                                                            + modDeclare.Dbliskonto4TutarGenel
                                                            + modDeclare.Dbliskonto5TutarGenel
                                                            + modDeclare.Dbliskonto6TutarGenel));
                }
                break;

            case 10101:
                if (degerdijit > 0) {
                    // Adds the four amounts of 10089 to 10092, so 100 + 50 + 25 + 0 prints "175"
                    // on the raw branch. 10102 spells the same sum in words, so the two cases must
                    // list the same fields.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DblNakitMiktar + modDeclare.DblCekMiktar + modDeclare.DblKrediMiktar + modDeclare.DblSenetMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.DblNakitMiktar + modDeclare.DblCekMiktar + modDeclare.DblKrediMiktar + modDeclare.DblSenetMiktar));
                }
                break;

            case 10102:
                // Same split and word conversion as 10071, applied to the 10101 sum and always
                // formatted with "##0.00", whatever degerdijit says.
                mergtxt = UtilBlt.ParaFormat((modDeclare.DblNakitMiktar + modDeclare.DblCekMiktar + modDeclare.DblKrediMiktar + modDeclare.DblSenetMiktar), "##0.00");

                strKurus = "00";

                i = mergtxt.indexOf(".");

                if (i > 0) {
                    strKurus = mergtxt.substring(i + 1, mergtxt.length());
                    mergtxt = mergtxt.substring(0, i).replace("-", "");
                }

                mergtxt = UtilBlt.ParaToYazi(mergtxt, strKurus);
                break;

            // intKdv goes through String.valueOf with no cast; 10105 prints the same.
            case 10103:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.intKdv), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.intKdv));
                }
                break;

            case 10104:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtTapdkNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = modDeclare.txtTapdkNo;
                }
                break;

            case 10105:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.intKdv), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.intKdv));
                }
                break;

            // 10106 and 10107 print OzelAciklama and txtMusteriAciklamaYazilacak as text.
            case 10106:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.OzelAciklama), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.OzelAciklama));
                }
                break;

            case 10107:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtMusteriAciklamaYazilacak), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.txtMusteriAciklamaYazilacak));
                }
                break;

            // 10108 to 10110 cover the sixth discount fields: Dbliskonto6Tutar, Lngiskonto6 and
            // Dbliskonto6TutarGenel.
            case 10108:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(modDeclare.Dbliskonto6Tutar, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.Dbliskonto6Tutar));
                }

                break;

            case 10109:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.Lngiskonto6), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.Lngiskonto6));
                }
                break;

            case 10110:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.Dbliskonto6TutarGenel), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.Dbliskonto6TutarGenel));
                }
                break;

            // Same expression as 10064, so both ids print the same text.
            case 10111:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                             + modDeclare.Dbliskonto2TutarGenel
                                                                             + modDeclare.Dbliskonto3TutarGenel
                                                                             + modDeclare.Dbliskonto4TutarGenel
                                                                             + modDeclare.Dbliskonto5TutarGenel
                                                                             + modDeclare.Dbliskonto6TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.AraToplam - (modDeclare.Dbliskonto1TutarGenel
                                                                                 + modDeclare.Dbliskonto2TutarGenel
                                                                                 + modDeclare.Dbliskonto3TutarGenel
                                                                                 + modDeclare.Dbliskonto4TutarGenel
                                                                                 + modDeclare.Dbliskonto5TutarGenel
                                                                                 + modDeclare.Dbliskonto6TutarGenel))));
                }
                break;
            case 10112:
                if (degerdijit > 0) {
                    // Starts from NihaiAraToplam, not AraToplam, and subtracts only discounts 5
                    // and 6. With NihaiAraToplam 200 and discounts 7 and 3 the result is 190.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.NihaiAraToplam - (modDeclare.Dbliskonto5TutarGenel + modDeclare.Dbliskonto6TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.NihaiAraToplam - (modDeclare.Dbliskonto5TutarGenel + modDeclare.Dbliskonto6TutarGenel))));
                }
                break;
            // 10113 to 10115 print NihaiAraToplam, NihaiFiyat and NihaiTutar, changed only by the
            // chosen formatting.
            case 10113:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.NihaiAraToplam), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.NihaiAraToplam)));
                }
                break;
            case 10114:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.NihaiFiyat), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.NihaiFiyat)));
                }
                break;
            case 10115:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.NihaiTutar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.NihaiTutar)));
                }
                break;
            case 10116:
                // Sum of general discounts 5 and 6. With degerdijit <= 0, 12.7 and 3.4 print as
                // "16", because the sum is cut to an int after the add.
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(((modDeclare.Dbliskonto5TutarGenel) + (modDeclare.Dbliskonto6TutarGenel)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    // The whole sum is truncated to an int
                    mergtxt = String.valueOf((int) ((modDeclare.Dbliskonto5TutarGenel) + (modDeclare.Dbliskonto6TutarGenel)));
                }
                break;
            // 10117 to 10120 print txtMusteriKod, txtFirmaIl, txtFirmaIlce and txtCariStokKodu as
            // text through String.valueOf.
            case 10117:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtMusteriKod), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.txtMusteriKod));
                }
                break;

            case 10118:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtFirmaIl), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.txtFirmaIl));
                }
                break;

            case 10119:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtFirmaIlce), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.txtFirmaIlce));
                }
                break;

            case 10120:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtCariStokKodu), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((modDeclare.txtCariStokKodu));
                }
                break;

            case 10121:
                if (degerdijit > 0) {
                    // Same scaling as 10031 but without dividing by SatisMiktar, so it gives the
                    // line total with intKdv percent added: 10 * 3 * 1.18 = 35.4, which the raw
                    // branch prints as "35".
                    mergtxt = UtilBlt.ParaFormat(((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(modDeclare.intKdv + 100) / 100)), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (((modDeclare.DblSatisFiyati * modDeclare.SatisMiktar) * (Double.valueOf(modDeclare.intKdv + 100) / 100))));
                }
                break;

            case 10122:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DigerAraToplam), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.DigerAraToplam)));
                }
                break;

            case 10123:
                if (degerdijit > 0) {
                    // DigerAraToplam minus DblGenelToplam. The result can be negative, and the raw
                    // branch then truncates toward zero, so -12.6 prints "-12".
                    mergtxt = UtilBlt.ParaFormat((modDeclare.DigerAraToplam) - (modDeclare.DblGenelToplam), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) ((modDeclare.DigerAraToplam) - (modDeclare.DblGenelToplam)));
                }
                break;


            // 10124 to 10127 wrap their fields in String.valueOf with no cast. 10127 reads a field
            // whose identifier contains non-ASCII letters, so the source must be compiled with a
            // matching encoding.
            case 10124:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.YazilacakAciklama), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.YazilacakAciklama);
                }
                break;

            // ETTNNo is printed by both 10125 and 10140.
            case 10125:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.ETTNNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.ETTNNo);
                }
                break;

            case 10126:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.EFaturaNumarasi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.EFaturaNumarasi);
                }
                break;

            case 10127:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.EBelgeTürü), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.EBelgeTürü);
                }
                break;

            case 10128:
                if (degerdijit > 0) {
                    // Joins txtVergiDaire and txtVergiNo with "-". Java string concatenation
                    // writes a null field as "null", so "X" and null print "X-null".
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtVergiDaire + "-" + modDeclare.txtVergiNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.txtVergiDaire + "-" + modDeclare.txtVergiNo);
                }
                break;

            case 10129:
                if (degerdijit > 0) {
                    // Same dash join for txtIlce and txtIl, giving, for example, "A-B".
                    mergtxt = UtilBlt.ParaFormat((modDeclare.txtIlce + "-" + modDeclare.txtIl), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.txtIlce + "-" + modDeclare.txtIl);
                }
                break;

            case 10130:
                if (degerdijit > 0) {
                    // Same six-term sum as 10100.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.Dbliskonto1TutarGenel + modDeclare.Dbliskonto2TutarGenel + modDeclare.Dbliskonto3TutarGenel + modDeclare.Dbliskonto4TutarGenel + modDeclare.Dbliskonto5TutarGenel + modDeclare.Dbliskonto6TutarGenel), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.Dbliskonto1TutarGenel + modDeclare.Dbliskonto2TutarGenel + modDeclare.Dbliskonto3TutarGenel + modDeclare.Dbliskonto4TutarGenel + modDeclare.Dbliskonto5TutarGenel + modDeclare.Dbliskonto6TutarGenel));
                }
                break;

            case 10131:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.ToplamKalemAdedi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.ToplamKalemAdedi);
                }
                break;

            // 10132 and 10133 both print MiktarToplam, truncated to int on the raw branch.
            case 10132:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.MiktarToplam), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.MiktarToplam);
                }
                break;

            case 10133:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.MiktarToplam), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) modDeclare.MiktarToplam);
                }
                break;

            // Third amount-in-words case, on ToplamTahsilatTutari, with the same split and minus
            // handling as 10071.
            case 10134:
                mergtxt = UtilBlt.ParaFormat((modDeclare.ToplamTahsilatTutari), "##0.00");

                strKurus = "00";

                i = mergtxt.indexOf(".");

                if (i > 0) {
                    strKurus = mergtxt.substring(i + 1, mergtxt.length());
                    mergtxt = mergtxt.substring(0, i).replace("-", "");
                }
                mergtxt = UtilBlt.ParaToYazi(mergtxt, strKurus);
                break;

            // 10135 and 10136 print GirisDepoAdi and CikisDepoAdi as text.
            case 10135:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.GirisDepoAdi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.GirisDepoAdi);
                }
                break;

            case 10136:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.CikisDepoAdi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.CikisDepoAdi);
                }
                break;

            case 10137:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.TavukcuMiktarAltYazilacak), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.TavukcuMiktarAltYazilacak);
                }
                break;

            case 10138:
                if (degerdijit > 0) {
                    // ucuncuMiktarToplam is cut to int on the raw branch, while ucuncuMiktar under
                    // 10141 is not, so a fractional value loses its fraction here and keeps it
                    // there.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.ucuncuMiktarToplam), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf((int) (modDeclare.ucuncuMiktarToplam));
                }
                break;

            case 10139:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.StokKisaAdiBasim), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.StokKisaAdiBasim);
                }
                break;
            case 10140:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.ETTNNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.ETTNNo);
                }
                break;
            case 10141:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.ucuncuMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.ucuncuMiktar);
                }
                break;
            case 10142:
                if (degerdijit > 0) {
                    // No int cast here: GuneBaslamaBakiyesi keeps whatever text String.valueOf
                    // gives for it, fraction included.
                    mergtxt = UtilBlt.ParaFormat((modDeclare.GuneBaslamaBakiyesi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.GuneBaslamaBakiyesi);
                }
                break;
            // 10143 to 10146 print the Personel fields one by one; 10149 joins three of them.
            case 10143:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.PersonelAdi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.PersonelAdi);
                }
                break;
            case 10144:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.PersonelSoyadi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.PersonelSoyadi);
                }
                break;
            case 10145:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.PersonelAciklama), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.PersonelAciklama);
                }
                break;
            case 10146:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.PersonelTcKimlikNo), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.PersonelTcKimlikNo);
                }
                break;
            // 10147 and 10148 print SistemVergiNumarasi and MutabakatFirmaAdi.
            case 10147:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.SistemVergiNumarasi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.SistemVergiNumarasi);
                }
                break;
            case 10148:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.MutabakatFirmaAdi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.MutabakatFirmaAdi);
                }
                break;
            case 10149:

                if (degerdijit > 0) {
                    // Joins PersonelTcKimlikNo, PersonelAdi and PersonelSoyadi with single blanks,
                    // for example "1 A B"; a null part appears as "null".
                    mergtxt = UtilBlt.ParaFormat((modDeclare.PersonelTcKimlikNo + " " + modDeclare.PersonelAdi + " " + modDeclare.PersonelSoyadi), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.PersonelTcKimlikNo + " " + modDeclare.PersonelAdi + " " + modDeclare.PersonelSoyadi);
                }
                break;
            // 10150 to 10152 print BirimIkiYazilacakMiktar, BirimIkiYazilacakIsim and
            // SatirAciklamaBasimYazilacak through String.valueOf.
            case 10150:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.BirimIkiYazilacakMiktar), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.BirimIkiYazilacakMiktar);
                }
                break;

            case 10151:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.BirimIkiYazilacakIsim), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.BirimIkiYazilacakIsim);
                }
                break;

            case 10152:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat((modDeclare.SatirAciklamaBasimYazilacak), "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = String.valueOf(modDeclare.SatirAciklamaBasimYazilacak);
                }
                break;
            // Any id not listed above, including the gaps after 10072 and 10079, prints the
            // caller's mergetext, formatted or raw by the same degerdijit rule; this is the only
            // place mergetext is read.
            default:
                if (degerdijit > 0) {
                    mergtxt = UtilBlt.ParaFormat(mergetext, "##0." + UtilBlt.RightJustifySifir("0", degerdijit));
                } else {
                    mergtxt = mergetext;
                }
        }
        // Drop the first (cutstring - 1) characters
        if (cutstring > 1) {
            // The cut runs only when the trimmed length is at least cutstring. For "ABCDEF"
            // and cutstring 3, 6 - 3 + 1 = 4 > 0, so substring(2, 6) gives "CDEF". For "ABC" and
            // cutstring 3 the test gives 1, so "C" is kept; for "AB" it gives 0 and the text is replaced.
            // The end index is the trimmed length, so trailing blanks, including the padding added
            // for titles and addresses, are always dropped by a cut.
            if (mergtxt.trim().length() - cutstring + 1 > 0) {
                // The start index counts from the untrimmed text while the end is the trimmed
                // length, so leading blanks shift the window: "  ABCD" with cutstring 2 has
                // trimmed length 4 and gives substring(1, 4), which is " AB".
                mergtxt = mergtxt.substring(cutstring - 1, mergtxt.trim().length());
            } else {
                // The fallback is five blanks, not an empty string, and it still passes through
                // justify, the zero check and the Turkcelestir step.
                mergtxt = "     ";

            }
        }

        // align picks one of three UtilBlt justify helpers for width. Any value other than 0, 1 or
        // 2 leaves the text as the switch and cut left it. The three tests are separate ifs, but
        // at most one can match.
        if (align == 1) {
            mergtxt = UtilBlt.RightJustify(mergtxt, width);
        }
        if (align == 0) {
            mergtxt = UtilBlt.LeftJustify(mergtxt, width);
        }
        if (align == 2) {
            mergtxt = UtilBlt.CenterJustify(mergtxt, width);
        }
        // The zero check runs after alignment, so it sees the cut and padded text, not the raw
        // value.
        if (zerocheck == 1) {
            // All blanks are removed before UtilBlt.Val parses, so padding from justify or from
            // the title and address cases does not reach the parser.
            double valueDouble = Double.valueOf(UtilBlt.Val(mergtxt.trim().replace(" ", "")));
            // Exact comparison with 0.0, which in Java also holds for -0.0. A text such as "0.00"
            // is blanked if Val reads it as 0, while 0.004 is not.
            if (valueDouble == 0.00) {
                // The blank is requested at mergtxt.length(), the aligned length, so the field
                // keeps its width on the form.
                mergtxt = UtilBlt.Space(mergtxt.length());
            }
        }

        // Turkcelestir runs last and only when trkarkater is exactly 1, on the text after cut,
        // justify and zero check; any other value returns the text unchanged.
        if( trkarkater==1) {
			return UtilBlt.Turkcelestir(mergtxt);
		}else {
			return mergtxt;
		}

    }
}
