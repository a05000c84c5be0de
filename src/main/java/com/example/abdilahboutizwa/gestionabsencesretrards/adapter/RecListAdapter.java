/*
 * RecyclerView adapter for one trainee's absence or lateness records; the mode is fixed by the
 * type string given at construction. With "retard", rows use item_list_retard and show the date
 * and a count in minutes. Any other value uses item_list_absence and shows start and end time, a
 * status and the date. Dates arrive as yyyy-MM-dd and are shown as weekday, day, month name and
 * year in upper case, in the device's default locale.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecListAdapter extends RecyclerView.Adapter<RecListAdapter.ViewHolder> {
    private Context context;
    private List<AbsenceInfo> list;
    String type;

    public RecListAdapter(Context context, List<AbsenceInfo> list,String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewAbsence = LayoutInflater.from(context).inflate(R.layout.item_list_absence, parent, false);
        View viewRetard = LayoutInflater.from(context).inflate(R.layout.item_list_retard, parent, false);
        // type is fixed for the adapter's life, so every holder wraps the same layout kind.
        return new ViewHolder(type.equals("retard") ? viewRetard : viewAbsence);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {




        // type must be non-null, since equals is called on it for every row.
        if(type.equals("retard")) {



            DateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
            DateFormat dateFormatConverter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dateFormatConverter.parse(list.get(position).getDate_absence());
                holder.txtDateAbsence.setText(dateFormat.format(date).toUpperCase());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Example: a count of 15 shows as "15 MIN".
            holder.txtNbre.setText(list.get(position).getNbre() + " MIN");
        }else{
            holder.txtHeureDebut.setText(list.get(position).getHeure_debut());
            holder.txtHeureFin.setText(list.get(position).getHeure_fin());
            // Status 0 shows "NJ" in red; any other value shows "J" in green.
            holder.txtEtat.setText(list.get(position).getEtat() == 0 ? "NJ" : "J");

            holder.txtEtat.setTextColor(list.get(position).getEtat() == 0 ? Color.RED : Color.GREEN);

            DateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
            DateFormat dateFormatConverter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dateFormatConverter.parse(list.get(position).getDate_absence());
                holder.txtDateAbsence.setText(dateFormat.format(date).toUpperCase());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up all five ids whatever the layout; the lateness branch uses only txtNbre and date,
     * the absence branch the other three plus date.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtHeureDebut , txtHeureFin,txtEtat,txtDateAbsence,txtNbre;
        public ViewHolder(View itemView) {
            super(itemView);

            txtNbre = itemView.findViewById(R.id.txtNbre);
            txtDateAbsence = itemView.findViewById(R.id.date);
            txtHeureDebut = itemView.findViewById(R.id.txtHeureDebut);
            txtHeureFin = itemView.findViewById(R.id.txtHeureFin);
            txtEtat = itemView.findViewById(R.id.txtEtat);



        }
    }

    /**
     * Replaces the list without notifying; the caller must refresh the adapter.
     */
    public void setList(List<AbsenceInfo> list) {
        this.list = list;
    }
}
