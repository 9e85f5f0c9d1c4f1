/*
 * Shows a menu of document cards and opens the matching screen when one is tapped. onCreate binds
 * the cards and group headings, hides cards according to flags in modDeclare, and gives each card
 * a click handler. Most handlers write shared static state into modDeclare (SatisSekliSicak,
 * YedekSatisSekliSicak, AltBelgeTuruKisit) before launching FrmFatura, so one target activity
 * serves many cards. After the handlers are wired, EvrakEkranYapilandir applies the permission
 * flags and BaslikGizle hides the headings of emptied groups; that order matters because
 * BaslikGizle reads the visibility the earlier steps left.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * Each card launches its target through Class.forName on a fixed string, so a renamed or moved
 * target class is not caught at compile time; it fails at run time and only produces a short
 * toast.
 */
public class FrmMainEvraklar extends AppCompatActivity {
	
	/**
	 * Document cards. Each one's visibility is decided once in onCreate and then read by
	 * BaslikGizle to decide its group heading.
	 */
	CardView btnFatura;
	CardView btnSiparis;
	CardView btnIrsaliye;
	CardView btnSatisIadeFat;
	CardView btnSatisIadeIrs;
	CardView btnBirebir;
	CardView btnTahsilat;
	CardView btnAlisFat;
	CardView btnAlisIrs;
	CardView btnAlisSip;
	CardView btnIadeFat;
	CardView btnIadeIrs;
	CardView btnTransfer;
	CardView btnRevize;
	CardView btnEmanet;

	/**
	 * Group headings that BaslikGizle hides when every card it checks for that group is GONE.
	 */
	AppCompatTextView lblSatisBaslik;
	AppCompatTextView lblAlisBaslik;
	AppCompatTextView lblDepoBaslik;

	AppCompatTextView lblFaturaSayi;
	AppCompatTextView lblSiparisSayi;
	AppCompatTextView lblIrsaliyeSayi;
	AppCompatTextView lblIadeFatSayi;
	AppCompatTextView lblBireBirSayi;
	AppCompatTextView lblTahsilatSayi;
	AppCompatTextView lblTransferSayi;
	AppCompatTextView lblRevizeSayi;
	AppCompatTextView lblEmanetSayi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, or those lookups have no
		// views to find.
		setContentView(R.layout.frmmainevraklar);

        btnFatura =  (CardView) findViewById(R.id.frmevraklar_btnFatura);
        btnSiparis =  (CardView) findViewById(R.id.frmevraklar_btnSiparis);
        btnIrsaliye =  (CardView) findViewById(R.id.frmevraklar_btnIrsaliye);
        btnSatisIadeFat =  (CardView) findViewById(R.id.frmevraklar_btnSatisIadeFat);
        btnSatisIadeIrs =  (CardView) findViewById(R.id.frmevraklar_btnSatisIadeIrs);
        btnBirebir =  (CardView) findViewById(R.id.frmevraklar_btnBireBir);
        btnTahsilat =  (CardView) findViewById(R.id.frmevraklar_btnTahsilat);
        btnAlisFat =  (CardView) findViewById(R.id.frmevraklar_btnAlisFatura);
        btnAlisIrs =  (CardView) findViewById(R.id.frmevraklar_btnAlisIrsaliye);
        btnAlisSip =  (CardView) findViewById(R.id.frmevraklar_btnAlisSiparis);
        btnIadeFat =  (CardView) findViewById(R.id.frmevraklar_btnIadeFat);
        btnIadeIrs =  (CardView) findViewById(R.id.frmevraklar_btnIadeIrs);
        btnTransfer =  (CardView) findViewById(R.id.frmevraklar_btnTransfer);
        btnRevize =  (CardView) findViewById(R.id.frmevraklar_btnRevize);
        btnEmanet =  (CardView) findViewById(R.id.frmevraklar_btnEmanet);

        lblSatisBaslik = (AppCompatTextView) findViewById(R.id.frmmainevraklar_lblSatis);
        lblAlisBaslik = (AppCompatTextView) findViewById(R.id.frmmainevraklar_lblAlis);
        lblDepoBaslik = (AppCompatTextView) findViewById(R.id.frmmainevraklar_lblDepo);

        lblFaturaSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblFaturaSayi);
        lblSiparisSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblSiparisSayi);
        lblIrsaliyeSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblIrsaliyeSayi);
        lblIadeFatSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblIadeFatSayi);
        lblBireBirSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblBireBirSayi);
        lblTahsilatSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblTahsilatSayi);
        lblTransferSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblTransferSayi);
        lblRevizeSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblRevizeSayi);
        lblEmanetSayi = (AppCompatTextView) findViewById(R.id.frmevraklar_lblEmanetSayi);

		// Reset on every creation of this screen, so any value an earlier screen left in this
		// shared flag is cleared before a card launches its target.
		modDeclare.BelgeMusteridenCagirildi = false;
		
		//Depo otomasyon kullanicisi degilse satis iade ve alis evraklarini gizle.
		if(modDeclare.DepoOtomasyonKullanicisidir==0) {
			
			btnSatisIadeFat.setVisibility(View.GONE);
			btnSatisIadeIrs.setVisibility(View.GONE);
			btnAlisFat.setVisibility(View.GONE);
			btnAlisIrs.setVisibility(View.GONE);
			btnAlisSip.setVisibility(View.GONE);

		}
		
		// Hides are cumulative: this block overlaps the one above, and nothing later in onCreate
		// turns these cards back on. The value tested is whatever SatisSekliSicak holds when
		// onCreate runs, and several click handlers below overwrite it.
		if(modDeclare.SatisSekliSicak==0) {

			btnFatura.setVisibility(View.GONE);
			btnIrsaliye.setVisibility(View.GONE);
			btnBirebir.setVisibility(View.GONE);
			btnTransfer.setVisibility(View.GONE);
			btnSatisIadeFat.setVisibility(View.GONE);
			btnSatisIadeIrs.setVisibility(View.GONE);
			btnAlisFat.setVisibility(View.GONE);
			btnAlisIrs.setVisibility(View.GONE);
			btnAlisSip.setVisibility(View.GONE);
			btnRevize.setVisibility(View.GONE);

		}

		// This is the only card whose visibility is set explicitly both ways: 1 shows it, any
		// other value hides it.
		if (modDeclare.EmanetModuluKullanilir == 1){
			btnEmanet.setVisibility(View.VISIBLE);
		} else {
			btnEmanet.setVisibility(View.GONE);
		}

		// Unlike most cards, this one does not save and overwrite SatisSekliSicak; it calls
		// UtilBlt.SatisSekliOku first and clears the restriction to "" before opening FrmFatura.
		btnFatura.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					UtilBlt.SatisSekliOku(getApplicationContext());
					modDeclare.AltBelgeTuruKisit = "";

					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					// On failure the screen stays open, and the toast shows the exception text.
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		// Same path as the card above; the only difference is that the restriction is set to "I"
		// instead of "".
		btnSatisIadeFat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					UtilBlt.SatisSekliOku(getApplicationContext());
					modDeclare.AltBelgeTuruKisit = "I";

					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		});
        
        // The current SatisSekliSicak is copied into YedekSatisSekliSicak before it is
        // overwritten; reversing these two lines would lose the previous value. The backup holds
        // only the value from just before the most recent override.
        btnSiparis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 0;
                    modDeclare.AltBelgeTuruKisit = "";


                    Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

		// Shares SatisSekliSicak 0 with the card above and differs only by restriction "V".
		// FrmFatura tells the two apart by that pair of values alone.
		btnAlisSip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 0;
					modDeclare.AltBelgeTuruKisit = "V";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		});

        // Irsaliye and SatisIadeIrs both set SatisSekliSicak to 3; "" versus "I" in
        // AltBelgeTuruKisit is what separates them.
        btnIrsaliye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 3;
					modDeclare.AltBelgeTuruKisit = "";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

		btnSatisIadeIrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 3;
					modDeclare.AltBelgeTuruKisit = "I";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

        // Four cards set SatisSekliSicak to 5: IadeFat with "", AlisFat with "F", AlisIrs with "I"
        // and IadeIrs with "R". Changing one of these letters changes which of the four FrmFatura
        // receives.
        btnIadeFat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 5;
					modDeclare.AltBelgeTuruKisit = "";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

		// Same backup-then-override order as the other SatisSekliSicak handlers.
		btnAlisFat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 5;
					modDeclare.AltBelgeTuruKisit = "F";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Uses the same restriction letter "I" as SatisIadeFat and SatisIadeIrs, but paired with
		// mode 5, so the pair differs from both.
		btnAlisIrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 5;
					modDeclare.AltBelgeTuruKisit = "I";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// "R" here is paired with mode 5, while the Revize card pairs "R" with mode 0.
		btnIadeIrs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 5;
					modDeclare.AltBelgeTuruKisit = "R";


					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Opens its screen without touching modDeclare. It catches every Exception rather than
        // only ClassNotFoundException, so other failures raised while starting the activity also
        // end in a toast.
        btnBirebir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBirebirIadeListesi");
					Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        // No shared state is written before this launch. This card is never hidden in onCreate;
        // only the permission step can remove it.
        btnTahsilat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilatYeniRapor");
                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
		
		// Transfer is the only card that sets SatisSekliSicak to 4.
		btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 4;
					modDeclare.AltBelgeTuruKisit = "";

					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
		
		// Pairs mode 0 with restriction "R", which separates it from Siparis (0, "") and AlisSip
		// (0, "V") on the same target.
		btnRevize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				try {
					modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
					modDeclare.SatisSekliSicak = 0;
					modDeclare.AltBelgeTuruKisit = "R";



					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmFatura");
                    Intent intent = new Intent(getApplicationContext(), cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });


		// Launches without writing any shared state, like the Birebir and Tahsilat cards.
		btnEmanet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Class<?> cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmEmanet");
					Intent intent = new Intent(getApplicationContext(), cls);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Both calls must come after all earlier visibility changes. BaslikGizle only hides
		// headings and runs last, so a heading is removed only for groups that are already empty.
		EvrakEkranYapilandir();
		BaslikGizle();
	}

	/**
	 * Card visibility can only shrink here: a card stays visible only if the onCreate rules left
	 * it visible and, when the module check is on, its permission flag is true. Emanet has no
	 * permission check, so only EmanetModuluKullanilir decides it.
	 */
	private void EvrakEkranYapilandir() {

		// Runs before the checks, so whatever values it loads into modDeclare are the ones the
		// conditions below test.
		UtilBlt.PlasiyerMenuSekliOku(this);

		// Any value other than 1 skips every permission check below and leaves the cards as
		// onCreate set them.
		if (modDeclare.menuKontrolModuluVar == 1){
			if (!modDeclare.YETKI_SIPARIS_ISLEMLERI){btnSiparis.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_IADE_FATISLEMLERI){btnIadeFat.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_DEPOTRANSFERLERI){btnTransfer.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_BIREBIRIADELER){btnBirebir.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_FATURA_ISLEMLERI){btnFatura.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_TAHSILATLAR){btnTahsilat.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_IRSALIYELER){btnIrsaliye.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_SATISIADEFAT_ISLEMLERI){btnSatisIadeFat.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_SATISIADEIRS_ISLEMLERI){btnSatisIadeIrs.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_ALISFAT_ISLEMLERI){btnAlisFat.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_ALISIRS_ISLEMLERI){btnAlisIrs.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_ALISSIP_ISLEMLERI){btnAlisSip.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_ALISIADEIRSALIYE_ISLEMLERI){btnIadeIrs.setVisibility(View.GONE);}
			if (!modDeclare.YETKI_DEPODANSIPGIRIS){btnRevize.setVisibility(View.GONE);}
		}
	}

	/**
	 * Example: with DepoOtomasyonKullanicisidir 0 and SatisSekliSicak 0, Transfer and Revize are
	 * hidden, so the depot heading also disappears unless EmanetModuluKullanilir is 1. In the same
	 * case the purchase heading stays, because IadeFat and IadeIrs remain visible unless their
	 * permissions remove them.
	 */
	private void BaslikGizle(){

		//Bir grubun butonlarinin hepsi gizliyse grubun basligini gizle.
		if (btnFatura.getVisibility()==View.GONE &&
				btnIrsaliye.getVisibility()==View.GONE &&
				btnSiparis.getVisibility()==View.GONE &&
				btnSatisIadeFat.getVisibility()==View.GONE &&
				btnSatisIadeIrs.getVisibility()==View.GONE &&
				btnTahsilat.getVisibility()==View.GONE &&
				btnBirebir.getVisibility()==View.GONE) {
			lblSatisBaslik.setVisibility(View.GONE);
		}

		// IadeFat and IadeIrs count toward this group even though neither onCreate block hides
		// them; only the permission step can.
		if (btnAlisFat.getVisibility()==View.GONE &&
				btnAlisIrs.getVisibility()==View.GONE &&
				btnAlisSip.getVisibility()==View.GONE &&
				btnIadeFat.getVisibility()==View.GONE &&
				btnIadeIrs.getVisibility()==View.GONE) {
			lblAlisBaslik.setVisibility(View.GONE);
		}

		// Emanet belongs to this group, so its module flag alone can keep this heading visible.
		if (btnTransfer.getVisibility()==View.GONE &&
				btnRevize.getVisibility()==View.GONE &&
				btnEmanet.getVisibility()==View.GONE) {
			lblDepoBaslik.setVisibility(View.GONE);
		}
	}

}
