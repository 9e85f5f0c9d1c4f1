package com.Renvotix.MobarchSahaSatis;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputEditText;
import java.util.ArrayList;

public class FrmFatura extends AppCompatActivity {


    ListView lstFatura;

    TextView lblFatNo;
    TextView lblFaturaTutar;
    TextView lblKdvTutar;

    TextInputEditText txtYeniFatNo;

    private void NumaraDegistir() {
        try {


            String fat_no2 = "";


            if (txtYeniFatNo.getText().toString().equalsIgnoreCase("")) {

                UtilBlt.MsgBox("Belge numarası boş geçilemez.", "Uyarı", FrmFatura.this);
                return;
            }

            if (txtYeniFatNo.getText().toString().equalsIgnoreCase(lblFatNo.getText().toString())) {
                UtilBlt.MsgBox("Yeni belge numarası ile eski numara aynı, lütfen kontrol ediniz.", "Uyarı", FrmFatura.this);
                return;
            }

            // Tek tırnaklar SQL için kaçışlanıyor
            String yeniNo = txtYeniFatNo.getText().toString().replace("'", "''");

            if (modDeclare.SatisSekliSicak == 1) {
                fat_no2 = "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }

            if (modDeclare.SatisSekliSicak == 3) {
                fat_no2 = "Select * From irsaliyeMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                fat_no2 = "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + yeniNo.trim() + "'";
            }

            if (modDeclare.SatisSekliSicak == 4) {
                fat_no2 = "Select * From DepoMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }

            if (modDeclare.SatisSekliSicak == 5) {
                fat_no2 = "Select * From AlisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + yeniNo.trim() + "'";
            }

            Cursor rs2 = UtilBlt.readSqliteTableReturnCursor(fat_no2, getApplicationContext());

            if (rs2.getCount() > 0) {
                UtilBlt.MsgBox("Bu belge numarası daha önce kullanılmış, başka bir numara deneyiniz.", "Uyarı", FrmFatura.this);
                return;
            }

            String eskino = lblFatNo.getText().toString().replace("'", "''");

            if (modDeclare.SatisSekliSicak == 1) {
                UtilBlt.executeQueryLocal("UPDATE SatisMasterCihaz SET txtFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtFaturaNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE SatisDetayCihaz SET txtFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtFaturaNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE EmanetMaster SET txtBagFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtBagFaturaNo)) = '" + eskino.trim() + "' AND intBaglantili = 1", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND txtZiyaretSebebi = 'SATIS'", getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 3) {
                UtilBlt.executeQueryLocal("UPDATE irsaliyeMasterCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE EmanetMaster SET txtBagFaturaNo = '" + yeniNo.trim() + "' WHERE ltrim(rtrim(txtBagFaturaNo)) = '" + eskino.trim() + "' AND intBaglantili = 1", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE irsaliyeDetayCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND (txtZiyaretSebebi = 'IRSALIYE' OR txtZiyaretSebebi = 'TASIMA')", getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 0) {
                UtilBlt.executeQueryLocal("UPDATE SiparisMasterCihaz SET txtSiparisNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtSiparisNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE SiparisDetayCihaz SET txtSiparisNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtSiparisNo)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND txtZiyaretSebebi = 'SIPARIS'", getApplicationContext());
            }

            if (modDeclare.SatisSekliSicak == 5) {
                UtilBlt.executeQueryLocal("UPDATE AlisMasterCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE AlisDetayCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz Set txtEvrakNo = '" + yeniNo + "' Where ltrim(rtrim(txtEvrakNo)) = '" + eskino.trim() + "' AND txtZiyaretSebebi = 'IADE ALIS'", getApplicationContext());
            }


            if (modDeclare.SatisSekliSicak == 4) {
                UtilBlt.executeQueryLocal("UPDATE DepoMasterCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
                UtilBlt.executeQueryLocal("UPDATE DepoDetayCihaz SET txtFaturaNo = '" + yeniNo + "' WHERE ltrim(rtrim(txtFaturaNO)) = '" + eskino.trim() + "'", getApplicationContext());
            }


            UtilBlt.MsgBox("Belge numarası değiştirildi!", "Uyarı", FrmFatura.this);

            lblFatNo.setText(txtYeniFatNo.getText().toString());


        } catch (Exception ex) {
            UtilBlt.MsgBox("Hata Oluştu :  "
                    + ex.getMessage().toString(), "Hata Oluştu !", FrmFatura.this);
        }

        ListeOlustur();
    }

    private void ListeOlustur() {
        try {

            //Belgeleri listeliyoruz
            ArrayList<fatura> data = new ArrayList<>();
            String whereilave = "";
            if (modDeclare.BelgeMusteridenCagirildi == true) {
                whereilave = "AND txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
            }
            String tumfaturalar = "";
            if (modDeclare.SatisSekliSicak == 1) {
                tumfaturalar = "Select txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, intResmi, txtAnaCariUnvan, Gonderildi,txtAnaCariKod,EBelgeGuid,EBelgeNo From SatisMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }
            if (modDeclare.SatisSekliSicak == 5) {
                tumfaturalar = "Select txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, intResmi, txtAnaCariUnvan,Gonderildi,txtAnaCariKod,AlisFaturasimi From AlisMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }
            if (modDeclare.SatisSekliSicak == 4) {
                tumfaturalar = "Select * From DepoMasterCihaz";
            }
            if (modDeclare.SatisSekliSicak == 3) {
                tumfaturalar = "Select txtFaturaSeri, txtFaturaNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, intResmi, txtFirmaKod,Gonderildi,txtFirmaUnvan,txtFirmaKod,EBelgeGuid,EBelgeResmiNo From irsaliyeMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }
            if (modDeclare.SatisSekliSicak == 0) {
                tumfaturalar = "Select txtSiparisSeri, txtSiparisNo, txtMusteriKod, txtMusteriUnvan, DblKdvTutarGenel, DblGenelToplam, Gonderildi,txtAnaCariUnvan,txtAnaCariKod,intResmi From SiparisMasterCihaz WHERE BelgeTuru = '" + modDeclare.AltBelgeTuruKisit + "' " + whereilave + "";
            }

            Cursor sql1 = UtilBlt.readSqliteTableReturnCursor(tumfaturalar, getApplicationContext());

            double dToplam = 0, dKdvToplam = 0;
            int islenmis = 0;

            String txtSerino = "";


            while (sql1.moveToNext()) {
                String musteriunvan = "", dagitici = "";
                String musteriKodu = "", txtFaturaNo = "";
                double tutar = 0, kdv = 0, kdvsiz = 0;
                String durum = "";

                if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
                    txtSerino = sql1.getString(0);
                    txtFaturaNo = sql1.getString(1);
                    musteriKodu = sql1.getString(2);
                    musteriunvan = sql1.getString(3);
                    tutar = sql1.getDouble(5);
                    kdv = sql1.getDouble(4);
                    kdvsiz = tutar - kdv;
                    dToplam = dToplam + tutar;
                    dKdvToplam = dKdvToplam + kdvsiz;

                    if (modDeclare.SatisSekliSicak == 4) {
                        modDeclare.intGirisDepoKod = sql1.getInt(26);
                        modDeclare.intCikisDepoKod = sql1.getInt(27);
                        modDeclare.Depoislemi = sql1.getInt(28);
                        islenmis = 0;
                        if (!sql1.isNull(29)) {
                            islenmis = sql1.getInt(29);
                        } else {
                            islenmis = 0;
                        }

                    } else {
                        if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) {
                            if (!sql1.isNull(6)) {
                                modDeclare.Faturairsaliye = sql1.getInt(6);
                            } else {
                                modDeclare.Faturairsaliye = 0;
                            }

                        }
                    }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) {
                        if (modDeclare.BagliCariVar == 1) {
                            dagitici = sql1.getString(7);
                        }
                    }

                    if (modDeclare.SatisSekliSicak == 1) {
                        if (modDeclare.OnlineGonderimVar == 1) {
                            if (!sql1.isNull(8)) {
                                islenmis = sql1.getInt(8);
                            } else {
                                islenmis = 0;
                            }

                        }
                    }
                }

                //siparis
                if (modDeclare.SatisSekliSicak == 0) {
                    txtSerino = sql1.getString(0);
                    txtFaturaNo = sql1.getString(1);
                    musteriKodu = sql1.getString(2);
                    musteriunvan = sql1.getString(3);
                    tutar = sql1.getDouble(5);
                    kdv = sql1.getDouble(4);
                    kdvsiz = tutar - kdv;
                    dToplam = dToplam + tutar;
                    dKdvToplam = dKdvToplam + kdvsiz;
                    modDeclare.Faturairsaliye = sql1.getInt(sql1.getColumnIndex("intResmi"));
                    if (modDeclare.OnlineGonderimVar == 1) {
                        if (!sql1.isNull(6)) {
                            islenmis = sql1.getInt(6);
                        } else {
                            islenmis = 0;
                        }
                    }
                }

                if (modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 3) {
                    islenmis = sql1.getInt(sql1.getColumnIndex("Gonderildi"));
                }

                if (modDeclare.OnlineGonderimVar == 1) {
                    if ((islenmis == 0)) {
                        durum = "Gönderilemedi";
                    } else {
                        durum = "Gönderildi";
                    }
                } else {
                    durum = "Gönderilemez";
                }

                if (modDeclare.SatisSekliSicak != 4) {

                    if (modDeclare.SatisSekliSicak != 3) {
                        dagitici = sql1.getString(sql1.getColumnIndex("txtAnaCariUnvan"));
                    } else {
                        dagitici = sql1.getString(sql1.getColumnIndex("txtFirmaUnvan"));
                    }

                    if (!dagitici.equalsIgnoreCase("") && dagitici.equalsIgnoreCase(musteriunvan)) {
                        dagitici = "";
                    }
                }

                if (modDeclare.SatisSekliSicak != 4) {
                    String sql3 = "";
                    if (modDeclare.SatisSekliSicak != 3) {
                        sql3 = sql1.getString(sql1.getColumnIndex("txtAnaCariKod"));
                    } else {
                        sql3 = sql1.getString(sql1.getColumnIndex("txtFirmaKod"));
                        modDeclare.Faturairsaliye = sql1.getInt(sql1.getColumnIndex("intResmi"));
                    }

                    if (!sql3.isEmpty()) {
                        if (!sql3.equalsIgnoreCase(musteriKodu)) {
                            musteriKodu = sql3;
                        }
                    }

                    if (sql3.equalsIgnoreCase("")) {
                        sql3 = musteriKodu;
                    }

                    fatura d = new fatura();
                    d.setFaturaKdvsiz(UtilBlt.ParaFormat(kdvsiz, "###0.00"));
                    d.setFaturaNo(txtFaturaNo);
                    d.setFaturaTutar(tutar);
                    d.setGonderildi(durum);
                    d.setintResmi(String.valueOf(modDeclare.Faturairsaliye));
                    d.setKdvTutar(kdv);
                    d.setMusteriKodu(musteriKodu);
                    d.setMusteriUnvan(musteriunvan);
                    d.setFaturaSeri(txtSerino);
                    d.setTeslimBilgisi(dagitici);
                    String MKPBulamount = "";

                    MKPBulamount = TavukcuMiktarBul(txtSerino, txtFaturaNo);
                    String paket[] = MKPBulamount.split(":");
                    d.setKoli(paket[0]);
                    d.setPaket(paket[1]);

                    if (modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 1) {
                        d.setEBelgeZarfId(sql1.getString(sql1.getColumnIndex("EBelgeGuid")));
                        if (modDeclare.SatisSekliSicak == 1) {
                            d.setEBelgeNo(sql1.getString(sql1.getColumnIndex("EBelgeNo")));
                        } else {
                            d.setEBelgeNo(sql1.getString(sql1.getColumnIndex("EBelgeResmiNo")));
                        }

                    } else {
                        d.setEBelgeZarfId("");
                        d.setEBelgeNo("");
                    }

                    if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 5) {
                        d.setEFatura(UtilBlt.MusteriEFaturami(sql3, modDeclare.Faturairsaliye, FrmFatura.this));
                    } else {
                        d.setEFatura(0);
                        if (modDeclare.SatisSekliSicak == 3) {
                            d.setEFatura(UtilBlt.MusteriEIrsaliyemi(sql3, FrmFatura.this));
                        }
                    }


                    data.add(d);
                } else {
                    modDeclare.intGirisDepoKod = sql1.getInt(26);
                    modDeclare.intCikisDepoKod = sql1.getInt(27);

                    modDeclare.GirisDepoAdi = UtilBlt.DepoAdiBul(modDeclare.intGirisDepoKod, FrmFatura.this);
                    modDeclare.CikisDepoAdi = UtilBlt.DepoAdiBul(modDeclare.intCikisDepoKod, FrmFatura.this);

                    fatura d = new fatura();
                    d.setFaturaKdvsiz(UtilBlt.ParaFormat(kdvsiz, "###0.00"));
                    d.setFaturaNo(txtFaturaNo);
                    d.setFaturaTutar(tutar);
                    d.setGonderildi(durum);
                    d.setintResmi("1");
                    d.setKdvTutar(kdv);
                    d.setMusteriKodu(musteriKodu);
                    d.setMusteriUnvan("");
                    d.setFaturaSeri(txtSerino);
                    d.setTeslimBilgisi(modDeclare.CikisDepoAdi + " ---> " + modDeclare.GirisDepoAdi);

                    d.setEFatura(0);
                    String MKPBulamount = "";

                    MKPBulamount = TavukcuMiktarBul(txtSerino, txtFaturaNo);
                    String paket[] = MKPBulamount.split(":");
                    d.setKoli(paket[0]);
                    d.setPaket(paket[1]);


                    data.add(d);
                }
            }
            faturabase d = new faturabase(FrmFatura.this, data);
            lstFatura.setAdapter(d);


            lblFaturaTutar.setText(UtilBlt.ParaFormat(dToplam, "###0.00"));
            lblKdvTutar.setText(UtilBlt.ParaFormat(dKdvToplam, "###0.00"));


        } catch (Exception ex) {

            Toast.makeText(getApplicationContext(), "Fatura Listesi Hazırlanırken Hata : " + ex.toString(), Toast.LENGTH_LONG).show();

        }
    }

    private String TavukcuMiktarBul(String FatSeri, String Fatno) {

        String sql2 = "";

        // Tek tırnaklar SQL için kaçışlanıyor
        FatSeri = tirnakKacisla(FatSeri);
        Fatno = tirnakKacisla(Fatno);

        //Satis islemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 1) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from SatisDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "' GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }

        //Alış islemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 5) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from AlisDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "'  GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";

        }

        //Irsalıye işlemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 3) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from irsaliyeDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "'  GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }


        //Depo işlemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 4) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from DepoDetayCihaz WHERE txtFaturaSeri = '" + FatSeri + "' AND txtFaturaNo = '" + Fatno + "'  GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }

        //Sipariş işlemi yapılıyor ise
        if (modDeclare.SatisSekliSicak == 0) {
            sql2 = "select txtikinciBirimAd, Sum(DblPaketSayisi), Sum(DblPaketKoliSayisi) from SiparisDetayCihaz  WHERE txtSiparisSeri = '" + FatSeri + "' AND txtSiparisNo = '" + Fatno + "' GROUP BY txtikinciBirimAd ORDER BY txtikinciBirimAd";
        }


        long MKPkoli = 0, MKPPaket = 0;
        Cursor sql = UtilBlt.readSqliteTableReturnCursor(sql2, getApplicationContext());
        while (sql.moveToNext()) {
            MKPkoli = MKPkoli + sql.getLong(2);
            MKPPaket = MKPPaket + sql.getLong(1);


        }
        return String.valueOf(MKPkoli) + ":" + String.valueOf(MKPPaket);
    }

    private static String tirnakKacisla(String deger) {
        return deger == null ? null : deger.replace("'", "''");
    }


}
