/*
 * Builds the reports menu. Each card opens one report screen by loading its activity class by name
 * and starting it, and shows the exception text in a toast if the class cannot be found. Several
 * cards open the same screen and differ only in the modDeclare value they write just before
 * startActivity, so that static state is how the choice reaches the opened screen. Card visibility
 * is set in two passes: first by feature flags in onCreate, then by per-user rights in
 * RaporEkranYapilandir. A radio group switches between the daily and the general panel.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

/**
 * Holds the view references that onCreate looks up. The listeners and RaporEkranYapilandir read
 * these references, so they must be assigned before either runs.
 */
public class FrmMainRaporlar extends AppCompatActivity {
	CardView btnZiyaretRapor, btnStokRapor, btnSatisRapor, btnTahsilatRapor, btnBakiyeRapor, btnBozukIadeRapor,btnBekleyenSiparisYazdir;
	CardView btnHaftalikTutar, btnHaftalikMiktar, btnAnalizRaporu, btnVadeanaliz,btnSevkiyatTakip;
	CardView btnBekleyenSiparisAnaliz,btnBekleyenSiparisToplam;
	/**
	 * pnlGunluk and pnlGenel are meant to show one at a time; the rgrRapor listener keeps one
	 * visible and the other gone.
	 */
	LinearLayoutCompat pnlGunluk, pnlGenel;
	AppCompatRadioButton rdbGunluk, rdbGenel;
	RadioGroup rgrRapor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The findViewById calls below only find these views once this layout is set.
		setContentView(R.layout.frmmainraporlar);
		//region "Kontrolleri tanımla"

		pnlGunluk = findViewById(R.id.frmmainraporlar_pnlGunluk);
		pnlGenel = findViewById(R.id.frmmainraporlar_pnlGenel);
		rgrRapor = findViewById(R.id.frmmainraporlar_rgrRapor);
		rdbGunluk =  findViewById(R.id.frmmainraporlar_rdbGunluk);
		rdbGenel =  findViewById(R.id.frmmainraporlar_rdbGenel);
		btnZiyaretRapor = findViewById(R.id.frmmainraporlar_btnZiyaret);
		btnStokRapor = findViewById(R.id.frmmainraporlar_btnStok);
		btnSatisRapor = findViewById(R.id.frmmainraporlar_btnSatis);
		btnTahsilatRapor = findViewById(R.id.frmmainraporlar_btnTahsilat);
		btnBakiyeRapor = findViewById(R.id.frmmainraporlar_btnBakiye);
		btnBozukIadeRapor = findViewById(R.id.frmmainraporlar_btnBozukIade);
		btnBekleyenSiparisYazdir = findViewById(R.id.frmmainraporlar_btnBekleyenSiparisToplu);
		btnHaftalikTutar = findViewById(R.id.frmmainraporlar_btnHaftalikTutar);
		btnHaftalikMiktar = findViewById(R.id.frmmainraporlar_btnHaftalikMiktar);
		btnAnalizRaporu = findViewById(R.id.frmmainraporlar_btnAnalizRapor);
		btnVadeanaliz = findViewById(R.id.frmmainraporlar_btnVadeAnaliz);
		btnSevkiyatTakip = findViewById(R.id.frmmainraporlar_btnSevkiyatTakip);
		btnBekleyenSiparisAnaliz = findViewById(R.id.frmmainraporlar_btnBekleyenSiparisAnaliz);
		btnBekleyenSiparisToplam = findViewById(R.id.frmmainraporlar_btnBekleyenSiparisToplam);

		// Users without analysis rights lose the general panel and the radio group, and the daily
		// option is checked, so only daily reports stay reachable. This runs before the group
		// listener is attached, so setChecked does not trigger it.
		if (modDeclare.AnalizRaporlariniGorur == 0){
			pnlGenel.setVisibility(View.GONE);
			rgrRapor.setVisibility(View.GONE);
			rdbGunluk.setChecked(true);
		}
		// This flag can hide the card, and the rights check in RaporEkranYapilandir can also hide
		// it, but nothing in this class shows it again.
		if (modDeclare.SatisSekliSicak == 0)
			btnBozukIadeRapor.setVisibility(View.GONE);

		// This is the only card whose visibility is set in both directions. RaporEkranYapilandir
		// has no rights check for it, so this flag alone decides it.
		if (modDeclare.BekleyenSiparisTakibiVar == 1){
			btnBekleyenSiparisYazdir.setVisibility(View.VISIBLE);
		}
		else {
			btnBekleyenSiparisYazdir.setVisibility(View.GONE);
		}

		//endregion

		//region "Buton Events"

		btnZiyaretRapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					// The class is looked up by its full name only when clicked, so a renamed or
					// missing target activity shows up as a toast here rather than as a build
					// error.
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmZiyaret");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnSevkiyatTakip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// This card writes 0; the two bekleyen siparis cards below open the same
				// FrmRaporSevkBase with 1 and 2. The value must be written before startActivity,
				// since it is the only thing that tells the three entries apart.
				modDeclare.BekleyenSiparislerOlarakCagrildi = 0;
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporSevkBase");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});


		btnBekleyenSiparisAnaliz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				modDeclare.BekleyenSiparislerOlarakCagrildi = 1;
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporSevkBase");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});


		btnBekleyenSiparisToplam.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				modDeclare.BekleyenSiparislerOlarakCagrildi = 2;

				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporSevkBase");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});


		btnHaftalikMiktar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Both weekly cards open FrmRaporBase: this one writes true and btnHaftalikTutar
				// writes false. Both also write false to AnalizRaporuBolgeIcinCagrildi, so the
				// screen opens with that flag cleared whatever its earlier value.
				modDeclare.AnalizRaporMiktarOlarakCagrildi = true;
				modDeclare.AnalizRaporuBolgeIcinCagrildi = false;
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporBase");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnHaftalikTutar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				modDeclare.AnalizRaporMiktarOlarakCagrildi = false;
				modDeclare.AnalizRaporuBolgeIcinCagrildi = false;
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporBase");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnBekleyenSiparisYazdir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The design number and the printer address are placed in modDeclare before
				// FrmBasimBixilon starts. For this card the printer is always DigerYazici.
				modDeclare.BasilacakDizayn = 387;
				modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnStokRapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmStokRapor");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnSatisRapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatisRaporu");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnTahsilatRapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmTahsilatRap");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnBakiyeRapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMusteriBakiye");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnBozukIadeRapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmIadeRaporu");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnAnalizRaporu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporBaseAnaliz");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});


		btnVadeanaliz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Class cls;
				try {
					cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmRaporBaseBorc");
					Intent activity = new Intent(getApplicationContext(), cls);
					startActivity(activity);
				} catch (ClassNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});


		// The checked id i is not used; only rdbGunluk's state decides. If rdbGunluk is unchecked,
		// the general panel is shown whichever button was picked.
		rgrRapor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (rdbGunluk.isChecked()) {
					pnlGunluk.setVisibility(View.VISIBLE);
					pnlGenel.setVisibility(View.GONE);
				} else {
					pnlGunluk.setVisibility(View.GONE);
					pnlGenel.setVisibility(View.VISIBLE);
				}
			}
		});

		//endregion

		pnlGenel.setVisibility(View.GONE);
		// Runs after the flag-based hiding above, so the rights checks can only hide further
		// cards; it never makes a card visible.
		RaporEkranYapilandir();
	}

	/**
	 * Calls PlasiyerMenuSekliOku first, so anything it writes into modDeclare is in place before
	 * the flags are read. Only when menuKontrolModuluVar is 1 does it hide each card whose YETKI
	 * flag is false. With any other value, the cards keep the visibility set in onCreate.
	 */
	private void RaporEkranYapilandir(){
		UtilBlt.PlasiyerMenuSekliOku(this);

		if (modDeclare.menuKontrolModuluVar == 1){
			if (modDeclare.YETKI_MUSTERIBAKIYE == false){ btnBakiyeRapor.setVisibility(View.GONE); }
			if (modDeclare.YETKI_STOK_RAPORU == false) { btnStokRapor.setVisibility(View.GONE); }
			if (modDeclare.YETKI_SATISRAPOR == false) { btnSatisRapor.setVisibility(View.GONE); }
			if (modDeclare.YETKI_TAHSILATRAPOR == false) { btnTahsilatRapor.setVisibility(View.GONE); }
			if (modDeclare.YETKI_BOZUKIADERAP == false) { btnBozukIadeRapor.setVisibility(View.GONE); }
			if (modDeclare.YETKI_ZIYARET == false){ btnZiyaretRapor.setVisibility(View.GONE); }
			if (modDeclare.YETKI_HAFTALIKSATISTUTAR == false){ btnHaftalikTutar.setVisibility(View.GONE); }
			if (modDeclare.YETKI_HAFTALIKSATISMIKTAR == false){ btnHaftalikMiktar.setVisibility(View.GONE); }
			if (modDeclare.YETKI_ANALIZCOKLURAPOR == false){ btnAnalizRaporu.setVisibility(View.GONE); }
			if (modDeclare.YETKI_CARIVADEANALIZ == false){ btnVadeanaliz.setVisibility(View.GONE); }
			if (modDeclare.YETKI_SEVKIYATTAKIP == false){ btnSevkiyatTakip.setVisibility(View.GONE); }

			// The two bekleyen siparis analysis cards each have their own rights flag;
			// btnBekleyenSiparisYazdir has no check in this list.
			if (modDeclare.YETKI_BEKLEYENSIPTAKIP == false){ btnBekleyenSiparisAnaliz.setVisibility(View.GONE); }
			if (modDeclare.YETKI_BEKLEYENSIPTUTARTAKIP == false){ btnBekleyenSiparisToplam.setVisibility(View.GONE); }
			
			
		}
	}
}
