/*
 * Records how much of the current item is being placed in consignment, and for serial-tracked
 * items one serial per unit, in the local EmanetAra table. The item, stock figures and flags all
 * come from shared fields in modDeclare, and the entered serials also live there in
 * EmanetGirisYapilanSeriler. The add button appends to that list and ListeDoldur redraws it. The
 * confirm button runs btnMiktarOnay_Click, then MiktarGirildi for the checks, then
 * DatabaseKayitla. DatabaseKayitla replaces the item's rows and closes the screen.
 */
package com.Renvotix.MobarchSahaSatis;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class FrmUrunBulunduEmanet extends AppCompatActivity {

	//region Serihali

	TextView LblUrunAdi;
	EditText txtMiktar;
	CardView CmdOnay;
	TextView LblStokMiktari;
	CardView btnSeriEkle;
	CardView pnlSeri;
	EditText txtSeri;
	ListView lstSeri;
	//endregion
	int SatilanMiktar = 0;

	//region onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmurunbulunduemanet);
		// region Bileşenleri Tanımlama
		LblUrunAdi = findViewById(R.id.frmUrunBulundu_LblUrunAdi);
		txtMiktar = findViewById(R.id.frmUrunbulundu_txtmiktar);
		CmdOnay = findViewById(R.id.frmUrunbulundu_btnOnay);
		LblStokMiktari = findViewById(R.id.frmUrunbulundu_lblAracurun);
		btnSeriEkle = findViewById(R.id.frmurunbulunduemanet_btnSeriEkle);
		pnlSeri = findViewById(R.id.frmurunbulunduemanet_pnlSeri);
		txtSeri = findViewById(R.id.frmurunbulunduemanet_txtSeri);
		lstSeri = findViewById(R.id.frmurunbulunduemanet_lstSeri);

		// The serial panel is shown for any nonzero EmanetSeriliUrun, but the serial count is
		// checked against the quantity only when the flag is exactly 1.
		if(modDeclare.EmanetSeriliUrun == 0){
			pnlSeri.setVisibility(View.GONE);
		}else{
			pnlSeri.setVisibility(View.VISIBLE);
		}
		// The list is shared and outlives this screen, so it is emptied here; otherwise serials
		// from an earlier item would count toward this item's quantity check.
		modDeclare.EmanetGirisYapilanSeriler.clear();
		btnSeriEkle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a completely empty box is refused; spaces or a repeated serial are added as
				// they are.
				if(txtSeri.getText().toString().equalsIgnoreCase("")){
					UtilBlt.MsgBox("Seri boş geçilemez.","Uyarı",FrmUrunBulunduEmanet.this);
				}else{
					EmanetSeri emanetSeri = new EmanetSeri();
					emanetSeri.Seri = txtSeri.getText().toString();
					modDeclare.EmanetGirisYapilanSeriler.add(emanetSeri);
					txtSeri.setText("");
					ListeDoldur();
				}
			}
		});



		LblUrunAdi.setText(modDeclare.txtStokAd);
		LblUrunAdi.setSelected(true);
		// Event Handler

		// region Sayfa Yüklenirken Yapılacak Ayarlar
		if(modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0){
			// Available stock is total minus sold minus returned. For example, 10 - 3 - 2 leaves
			// 5, shown with the three-decimal pattern.
			LblStokMiktari.setText(UtilBlt.ParaFormat(modDeclare.LngMiktar-modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar, "###0.000"));
		}else{
			// When returns are treated as damaged goods, they are not subtracted from what is
			// available.
			LblStokMiktari.setText(UtilBlt.ParaFormat(modDeclare.LngMiktar-modDeclare.LngSatilanMiktar, "###0.000"));
		}


		// endregion

		// region Onay Butonuna Tıklama
		CmdOnay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnMiktarOnay_Click();
			}
		});
		// endregioN
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		txtMiktar.requestFocus();

	}
	//endregion

	//region public void btnMiktarOnay_Click()
	private void btnMiktarOnay_Click(){
		// Only an empty box or the exact text "0" closes without saving. Text such as "00" goes on
		// to MiktarGirildi, which stops silently when it reads as zero.
		if(txtMiktar.getText().toString().equalsIgnoreCase("") || txtMiktar.getText().toString().equalsIgnoreCase("0")){
			this.finishFromChild(this.getParent());
		}else{
			MiktarGirildi();
		}

	}
	//endregion

	//region ListeDoldur
	public void ListeDoldur() {
		lstSeri.setAdapter(new EmanetSeriBase(this, modDeclare.EmanetGirisYapilanSeriler,this));
	}
	//endregion
	//region MiktarGirildi
	private  void MiktarGirildi(){
		// The quantity is a whole number, so each serial later stands for exactly one unit.
		int adet = Integer.valueOf(UtilBlt.Val(txtMiktar.getText().toString()));
		// The entry is always recorded in the first unit with a factor of 1.
		modDeclare.txtStokBirimAd = modDeclare.txtBirim1Ad;
		modDeclare.LngStokBirimKatSayi = 1;
		SatilanMiktar = adet;
		if(SatilanMiktar == 0){
			return;
		}
		// miktar seri uyuşmuyorsa hata ver
		if (modDeclare.EmanetSeriliUrun == 1 ){
			// Serial count must equal the quantity. For example, 3 units need exactly 3 listed
			// serials, or nothing is saved.
			if(modDeclare.EmanetGirisYapilanSeriler.size() != SatilanMiktar){
				UtilBlt.MsgBox("Seri girişleri hatalı.","Uyarı", this);
				return;
			}
		}
		// The stock limit applies only when negative sales are off and EmanetCagiran is 1;
		// otherwise any quantity is accepted.
		if(modDeclare.EksiSatisVar == 0){
			if(modDeclare.EmanetCagiran ==1){
				if(modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0){
					// The 0.001 margin lets a quantity equal to the available stock pass. With 5
					// available, 5 passes because 4.999 is not greater than 5, while 6 is refused.
					if((double)SatilanMiktar-0.001 > modDeclare.LngMiktar-modDeclare.LngSatilanMiktar- modDeclare.LngiadeMiktar){
						UtilBlt.MsgBox("Satmak İstediğiniz Miktar Deponuzda Olan Miktardan Büyük  !","Uyarı", this);
						txtMiktar.selectAll();
						return;
					}

				}else{
					if((double)SatilanMiktar-0.001 > modDeclare.LngMiktar-modDeclare.LngSatilanMiktar){
						UtilBlt.MsgBox("Satmak İstediğiniz Miktar Deponuzda Olan Miktardan Büyük  !","Uyarı", this);
						txtMiktar.selectAll();
						return;
					}
				}
			}
		}
		DatabaseKayitla();
	}
	//endregion
	//region  private void DatabaseKayitla()
	private void DatabaseKayitla(){
		// For an untracked item, a single row carries the whole quantity with an empty serial.
		if(modDeclare.EmanetSeriliUrun == 0){
			UtilBlt.executeQueryLocal("DELETE FROM EmanetAra WHERE txtStokKodu = '" + modDeclare.txtStokKod + "'", FrmUrunBulunduEmanet.this);
			UtilBlt.executeQueryLocal("INSERT INTO EmanetAra (txtStokKodu,dblMiktar,Seri) VALUES('" + modDeclare.txtStokKod + "','"+ SatilanMiktar +"','')", FrmUrunBulunduEmanet.this);
		}else{
			// Old rows for this stock code are deleted first, so confirming again replaces the
			// earlier entry rather than adding to it.
			UtilBlt.executeQueryLocal("DELETE FROM EmanetAra WHERE txtStokKodu = '" + modDeclare.txtStokKod + "'", FrmUrunBulunduEmanet.this);
			// For a serial-tracked item, one row is written per serial, each with quantity 1.
			for (EmanetSeri seri : modDeclare.EmanetGirisYapilanSeriler ) {
				// kullanıcının girdiği seri SQL içinde tırnak kaçışıyla kullanılır
				UtilBlt.executeQueryLocal("INSERT INTO EmanetAra (txtStokKodu,dblMiktar,Seri) VALUES('" + modDeclare.txtStokKod + "','1','"+ String.valueOf(seri.getSeri()).replace("'", "''") +"')", FrmUrunBulunduEmanet.this);
			}
		}

		// The screen closes only after all rows are written.
		this.finishFromChild(this.getParent());
	}
	//endregion

}
