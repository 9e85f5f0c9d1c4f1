/*
 * Turns a list of AnalizRapor items into rows of a weekly report list: each item becomes one row
 * with a group label, an optional extra-value label, a row total and fifty-two week cells. The
 * constructor keeps the caller's list and an inflater. getCount, getItem and getItemId answer
 * straight from that list by index. getView inflates the rpraylikmikfiyat row layout only when no
 * recycled view is offered, caches its 56 child views in a ViewHolder stored as the view's tag,
 * and then fills text, background colour and per-cell visibility from the item at that position.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Positions map one-to-one onto indexes of searchArrayList, with no filtering or sorting in
 * between, so position n always shows the nth list element.
 */
public class AnalizRaporBase extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every row inflation in getView,
     * so callers need not pass a context per row.
     */
    private LayoutInflater mInflater;
    /**
     * Each instance keeps its own list, so building a new adapter leaves the data of older adapters
     * as it was.
     */
    private ArrayList<AnalizRapor> searchArrayList;

    /**
     * Keeps the given list reference as it is, with no copy. A null list makes getCount throw.
     * Adding or removing elements later changes what getCount and getView read, so the list widget
     * has to be told to refresh, for example through notifyDataSetChanged, after such edits.
     */
    public AnalizRaporBase(Context context, ArrayList<AnalizRapor> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The row count equals the list size, so an empty list yields zero rows and the list shows
     * nothing.
     */
    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    /**
     * Returns the AnalizRapor at that index typed as Object, so callers must cast it. An index
     * outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.
     */
    @Override
    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    /**
     * The position itself is used as the id, so ids are not tied to the data: after the list is
     * reordered, the same id points at a different item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or refreshes one row. For a fresh view it inflates the layout and resolves every
     * child view once into a ViewHolder; for a recycled view it reads that holder back from the
     * tag. It then rewrites the labels, the week-cell text and every visibility for this position,
     * so a reused view keeps none of its former row's text or hidden cells. Only the background
     * depends on the row type matching one of four values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // convertView is null when the list widget has no spare row to recycle. Only then are
        // inflation and the 56 findViewById lookups done, which keeps scrolling from repeating
        // that work for every row.
        if (convertView == null) {
            // Inflated with no parent, so the list widget attaches the view itself. Every id
            // looked up below must exist in this layout; otherwise findViewById returns null and
            // the later setText or setVisibility call on that field throws.
            convertView = mInflater.inflate(R.layout.rpraylikmikfiyat, null);
            holder = new ViewHolder();
            // Lookups cover the group label, fifty-two week cells whose ids run from lblHafta01 to
            // lblHafta52, the row container, the total label and the extra-value label.
            holder.txtGrupAdi = convertView.findViewById(R.id.rpaylikmikfiyat_lblCariGrup);

            holder.txtHafta1 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta01);
            holder.txtHafta2 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta02);
            holder.txtHafta3 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta03);
            holder.txtHafta4 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta04);
            holder.txtHafta5 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta05);
            holder.txtHafta6 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta06);
            holder.txtHafta7 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta07);
            holder.txtHafta8 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta08);
            holder.txtHafta9 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta09);
            holder.txtHafta10 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta10);
            holder.txtHafta11 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta11);
            holder.txtHafta12 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta12);
            holder.txtHafta13 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta13);
            holder.txtHafta14 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta14);
            holder.txtHafta15 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta15);
            holder.txtHafta16 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta16);
            holder.txtHafta17 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta17);
            holder.txtHafta18 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta18);
            holder.txtHafta19 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta19);
            holder.txtHafta20 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta20);
            holder.txtHafta21 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta21);
            holder.txtHafta22 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta22);
            holder.txtHafta23 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta23);
            holder.txtHafta24 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta24);
            holder.txtHafta25 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta25);
            holder.txtHafta26 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta26);
            holder.txtHafta27 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta27);
            holder.txtHafta28 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta28);
            holder.txtHafta29 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta29);
            holder.txtHafta30 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta30);
            holder.txtHafta31 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta31);
            holder.txtHafta32 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta32);
            holder.txtHafta33 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta33);
            holder.txtHafta34 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta34);
            holder.txtHafta35 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta35);
            holder.txtHafta36 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta36);
            holder.txtHafta37 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta37);
            holder.txtHafta38 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta38);
            holder.txtHafta39 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta39);
            holder.txtHafta40 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta40);
            holder.txtHafta41 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta41);
            holder.txtHafta42 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta42);
            holder.txtHafta43 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta43);
            holder.txtHafta44 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta44);
            holder.txtHafta45 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta45);
            holder.txtHafta46 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta46);
            holder.txtHafta47 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta47);
            holder.txtHafta48 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta48);
            holder.txtHafta49 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta49);
            holder.txtHafta50 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta50);
            holder.txtHafta51 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta51);
            holder.txtHafta52 = convertView.findViewById(R.id.rpaylikmikfiyat_lblHafta52);
            // lnSatir is the row container whose background colour marks the row type further
            // down.
            holder.lnSatir=convertView.findViewById(R.id.rpaylik_genel);

            holder.txtToplam = convertView.findViewById(R.id.rpaylikmikfiyat_lblToplam);
            // txtEkAlanDegeri is bound to the rpaylikmikfiyat_lblStokAdi id, so layout edits must
            // keep that id on the label that shows getEkKolonDegeri.
            holder.txtEkAlanDegeri = convertView.findViewById(R.id.rpaylikmikfiyat_lblStokAdi);

            // Storing the holder as the tag is what lets the else branch below skip all the
            // lookups when a view is reused.
            convertView.setTag(holder);
        } else {
            // The cast relies on every convertView having been created by the branch above, which
            // always sets a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }


        // The extra value's text is written even when the column is then hidden, because hiding
        // only changes visibility.
        holder.txtEkAlanDegeri.setText(searchArrayList.get(position).getEkKolonDegeri());
        // A flag of 1 hides the extra column; any other value, including 0, shows it. The else
        // branch is needed because a recycled view may still be GONE from an earlier row whose
        // flag was 1.
        if( searchArrayList.get(position).getEkKolonGizlenecek()==1)
        {
            holder.txtEkAlanDegeri.setVisibility(View.GONE);
        }
        else
        {
            holder.txtEkAlanDegeri.setVisibility(View.VISIBLE);
        }
        // Row background depends on the row type (header, normal, etc.)
        if(searchArrayList.get(position).getBaslik()==1)
        {

            // getBaslik 1 selects icoback, 0 selects Back, 2 selects GreenCard and 3 selects
            // negative. The four checks are separate ifs on one value, so at most one matches. Any
            // other value sets no colour, and the row keeps whatever background the recycled view
            // last had.
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.icoback));
        }
        if(searchArrayList.get(position).getBaslik()==0)
        {

            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.Back));
        }
        if(searchArrayList.get(position).getBaslik()==2)
        {
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.GreenCard));
        }
        if(searchArrayList.get(position).getBaslik()==3)
        {
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.negative));
        }
        // Group label and total are rewritten on every call, so a reused view never shows the
        // previous row's text here.
        holder.txtGrupAdi.setText(searchArrayList.get(position).getGrupAciklama());
        holder.txtToplam.setText(searchArrayList.get(position).getSatirToplam());

        // Week cells 1 to 52 take getHafta1Deger to getHafta52Deger in order. String.valueOf turns
        // a null value into the text "null" here, but the visibility checks below call
        // equalsIgnoreCase on the same getters, so every week value must be non-null or getView
        // throws NullPointerException. All texts are set before visibility is decided, so a hidden
        // cell still holds its text.
        holder.txtHafta1.setText(String.valueOf(searchArrayList.get(position).getHafta1Deger()));
        holder.txtHafta2.setText(String.valueOf(searchArrayList.get(position).getHafta2Deger()));
        holder.txtHafta3.setText(String.valueOf(searchArrayList.get(position).getHafta3Deger()));
        holder.txtHafta4.setText(String.valueOf(searchArrayList.get(position).getHafta4Deger()));
        holder.txtHafta5.setText(String.valueOf(searchArrayList.get(position).getHafta5Deger()));
        holder.txtHafta6.setText(String.valueOf(searchArrayList.get(position).getHafta6Deger()));
        holder.txtHafta7.setText(String.valueOf(searchArrayList.get(position).getHafta7Deger()));
        holder.txtHafta8.setText(String.valueOf(searchArrayList.get(position).getHafta8Deger()));
        holder.txtHafta9.setText(String.valueOf(searchArrayList.get(position).getHafta9Deger()));

        holder.txtHafta10.setText(String.valueOf(searchArrayList.get(position).getHafta10Deger()));
        holder.txtHafta11.setText(String.valueOf(searchArrayList.get(position).getHafta11Deger()));
        holder.txtHafta12.setText(String.valueOf(searchArrayList.get(position).getHafta12Deger()));
        holder.txtHafta13.setText(String.valueOf(searchArrayList.get(position).getHafta13Deger()));
        holder.txtHafta14.setText(String.valueOf(searchArrayList.get(position).getHafta14Deger()));
        holder.txtHafta15.setText(String.valueOf(searchArrayList.get(position).getHafta15Deger()));
        holder.txtHafta16.setText(String.valueOf(searchArrayList.get(position).getHafta16Deger()));
        holder.txtHafta17.setText(String.valueOf(searchArrayList.get(position).getHafta17Deger()));
        holder.txtHafta18.setText(String.valueOf(searchArrayList.get(position).getHafta18Deger()));
        holder.txtHafta19.setText(String.valueOf(searchArrayList.get(position).getHafta19Deger()));

        holder.txtHafta20.setText(String.valueOf(searchArrayList.get(position).getHafta20Deger()));
        holder.txtHafta21.setText(String.valueOf(searchArrayList.get(position).getHafta21Deger()));
        holder.txtHafta22.setText(String.valueOf(searchArrayList.get(position).getHafta22Deger()));
        holder.txtHafta23.setText(String.valueOf(searchArrayList.get(position).getHafta23Deger()));
        holder.txtHafta24.setText(String.valueOf(searchArrayList.get(position).getHafta24Deger()));
        holder.txtHafta25.setText(String.valueOf(searchArrayList.get(position).getHafta25Deger()));
        holder.txtHafta26.setText(String.valueOf(searchArrayList.get(position).getHafta26Deger()));
        holder.txtHafta27.setText(String.valueOf(searchArrayList.get(position).getHafta27Deger()));
        holder.txtHafta28.setText(String.valueOf(searchArrayList.get(position).getHafta28Deger()));
        holder.txtHafta29.setText(String.valueOf(searchArrayList.get(position).getHafta29Deger()));
        holder.txtHafta30.setText(String.valueOf(searchArrayList.get(position).getHafta30Deger()));

        holder.txtHafta31.setText(String.valueOf(searchArrayList.get(position).getHafta31Deger()));
        holder.txtHafta32.setText(String.valueOf(searchArrayList.get(position).getHafta32Deger()));
        holder.txtHafta33.setText(String.valueOf(searchArrayList.get(position).getHafta33Deger()));
        holder.txtHafta34.setText(String.valueOf(searchArrayList.get(position).getHafta34Deger()));
        holder.txtHafta35.setText(String.valueOf(searchArrayList.get(position).getHafta35Deger()));
        holder.txtHafta36.setText(String.valueOf(searchArrayList.get(position).getHafta36Deger()));
        holder.txtHafta37.setText(String.valueOf(searchArrayList.get(position).getHafta37Deger()));
        holder.txtHafta38.setText(String.valueOf(searchArrayList.get(position).getHafta38Deger()));
        holder.txtHafta39.setText(String.valueOf(searchArrayList.get(position).getHafta39Deger()));
        holder.txtHafta40.setText(String.valueOf(searchArrayList.get(position).getHafta40Deger()));

        holder.txtHafta41.setText(String.valueOf(searchArrayList.get(position).getHafta41Deger()));
        holder.txtHafta42.setText(String.valueOf(searchArrayList.get(position).getHafta42Deger()));
        holder.txtHafta43.setText(String.valueOf(searchArrayList.get(position).getHafta43Deger()));
        holder.txtHafta44.setText(String.valueOf(searchArrayList.get(position).getHafta44Deger()));
        holder.txtHafta45.setText(String.valueOf(searchArrayList.get(position).getHafta45Deger()));
        holder.txtHafta46.setText(String.valueOf(searchArrayList.get(position).getHafta46Deger()));
        holder.txtHafta47.setText(String.valueOf(searchArrayList.get(position).getHafta47Deger()));
        holder.txtHafta48.setText(String.valueOf(searchArrayList.get(position).getHafta48Deger()));
        holder.txtHafta49.setText(String.valueOf(searchArrayList.get(position).getHafta49Deger()));
        holder.txtHafta50.setText(String.valueOf(searchArrayList.get(position).getHafta50Deger()));

        holder.txtHafta51.setText(String.valueOf(searchArrayList.get(position).getHafta51Deger()));
        holder.txtHafta52.setText(String.valueOf(searchArrayList.get(position).getHafta52Deger()));



        // A week value of "-3" marks a column that is not shown
        if (searchArrayList.get(position).getHafta1Deger().equalsIgnoreCase("-3")) {

            // The match is on the exact text -3, so values such as -3.0 or -3 with surrounding
            // spaces stay visible. equalsIgnoreCase acts like equals here because the text has no
            // letters. GONE also drops the cell from layout, so it takes no width, unlike
            // INVISIBLE.
            holder.txtHafta1.setVisibility(View.GONE);
        }
        else
        {
            // Resetting to VISIBLE on every call is required with recycling: if week 1 was -3 for
            // an earlier row, the reused view would otherwise keep that cell hidden for a row
            // whose week 1 holds, say, 12.
            holder.txtHafta1.setVisibility(View.VISIBLE);
        }

        // The same hide-or-show pair repeats for each week from 2 to 52, each reading only its own
        // getter, so cells are hidden per row and not for the whole list.
        if (searchArrayList.get(position).getHafta2Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta2.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta2.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta3Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta3.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta3.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta4Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta4.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta4.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta5Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta5.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta5.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta6Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta6.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta6.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta7Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta7.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta7.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta8Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta8.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta8.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta9Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta9.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta9.setVisibility(View.VISIBLE);
        }
        // From week 10 onward the rule is unchanged; a row whose fifty-two week values are all -3
        // shows no week cells at all, only whichever of the other labels are visible.
        if (searchArrayList.get(position).getHafta10Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta10.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta10.setVisibility(View.VISIBLE);
        }


        if (searchArrayList.get(position).getHafta11Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta11.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta11.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta12Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta12.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta12.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta13Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta13.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta13.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta14Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta14.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta14.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta15Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta15.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta15.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta16Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta16.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta16.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta17Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta17.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta17.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta18Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta18.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta18.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta19Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta19.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta19.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta20Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta20.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta20.setVisibility(View.VISIBLE);
        }


        if (searchArrayList.get(position).getHafta21Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta21.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta21.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta22Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta22.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta22.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta23Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta23.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta23.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta24Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta24.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta24.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta25Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta25.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta25.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta26Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta26.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta26.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta27Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta27.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta27.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta28Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta28.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta28.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta29Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta29.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta29.setVisibility(View.VISIBLE);
        }
        // Each pair touches one view and reads one value, so the order of the pairs has no effect
        // on the result.
        if (searchArrayList.get(position).getHafta30Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta30.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta30.setVisibility(View.VISIBLE);
        }


        if (searchArrayList.get(position).getHafta31Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta31.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta31.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta32Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta32.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta32.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta33Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta33.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta33.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta34Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta34.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta34.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta35Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta35.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta35.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta36Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta36.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta36.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta37Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta37.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta37.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta38Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta38.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta38.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta39Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta39.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta39.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta40Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta40.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta40.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta41Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta41.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta41.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta42Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta42.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta42.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta43Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta43.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta43.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta44Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta44.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta44.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta45Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta45.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta45.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta46Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta46.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta46.setVisibility(View.VISIBLE);
        }

        if (searchArrayList.get(position).getHafta47Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta47.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta47.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta48Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta48.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta48.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta49Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta49.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta49.setVisibility(View.VISIBLE);
        }
        if (searchArrayList.get(position).getHafta50Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta50.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta50.setVisibility(View.VISIBLE);
        }


        if (searchArrayList.get(position).getHafta51Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta51.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta51.setVisibility(View.VISIBLE);
        }

        // Week 52 is the last cell handled. A new week cell would need a layout id, a holder
        // field, a lookup, a getter, a setText and its own hide-or-show pair; without that pair,
        // the cell would keep a stale visibility from a recycled row.
        if (searchArrayList.get(position).getHafta52Deger().equalsIgnoreCase("-3")) {

            holder.txtHafta52.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHafta52.setVisibility(View.VISIBLE);
        }


        // Returns the view that arrived as convertView or the one inflated above; the list widget
        // may hand it back to a later call for a different position, which is why every call
        // resets text and visibility.
        return convertView;
    }


    /**
     * Static nested class, so a holder keeps no reference to the adapter. One instance lives in
     * each row view's tag for the life of that view and is read back on every reuse.
     */
    static class ViewHolder {




        /**
         * Total, group and extra-value labels, filled from getSatirToplam, getGrupAciklama and
         * getEkKolonDegeri; only the extra-value label ever has its visibility changed.
         */
        TextView txtToplam,txtGrupAdi,txtEkAlanDegeri;
        /**
         * Week cells: txtHaftaN is bound to the lblHafta id with two-digit N, filled from
         * getHaftaNDeger and hidden when that value is -3, for N from 1 to 52.
         */
        TextView txtHafta1, txtHafta2, txtHafta3, txtHafta4, txtHafta5, txtHafta6, txtHafta7, txtHafta8, txtHafta9, txtHafta10,
                txtHafta11, txtHafta12, txtHafta13, txtHafta14, txtHafta15, txtHafta16, txtHafta17, txtHafta18, txtHafta19, txtHafta20,
                txtHafta21, txtHafta22, txtHafta23, txtHafta24, txtHafta25, txtHafta26, txtHafta27, txtHafta28, txtHafta29, txtHafta30,
                txtHafta31, txtHafta32, txtHafta33, txtHafta34, txtHafta35, txtHafta36, txtHafta37, txtHafta38, txtHafta39, txtHafta40,
                txtHafta41, txtHafta42, txtHafta43, txtHafta44, txtHafta45, txtHafta46, txtHafta47, txtHafta48, txtHafta49, txtHafta50,
                txtHafta51, txtHafta52;
        /**
         * Row container that carries the colour chosen from getBaslik; the view behind
         * rpaylik_genel must be a LinearLayoutCompat, or the assignment in getView fails with
         * ClassCastException.
         */
        LinearLayoutCompat lnSatir;
    }
}
