/*
 * Base RecyclerView adapter that keeps its items in a mutable ArrayList and leaves creating and
 * binding view holders to subclasses. Each mutator changes the list first and then sends the
 * matching RecyclerView notification, so getItemCount and the list stay in step. Subclasses use
 * the context, activity and inflater set in the constructor, and call the stored click listeners
 * themselves when they wire up their views.
 */
package com.fenvezo.core.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public abstract class CoreAdapter<T,VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
{

    /**
     * The list is held by reference, so the list passed to the constructor, to updateList or
     * returned by getList is the one shown, and changes made to it directly need a notify call
     * from outside.
     */
    protected ArrayList<T> arrayList; // array list
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    protected Context context;
    protected Activity activity;
    protected LayoutInflater layoutInflater;

    public CoreAdapter(Context context)
    {
        this(context, new ArrayList<T>());
    }

    public CoreAdapter(Context context, ArrayList<T> _arrayList)
    {
        arrayList = _arrayList;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException while the
        // adapter is being built.
        activity = (Activity) context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void swap(int firstPosition, int secondPosition){
        // Swaps the two items and reports it as two moves (the second is a no-op for neighbours);
        // both positions must be within the list or Collections.swap throws.
        Collections.swap(arrayList, firstPosition, secondPosition);
        notifyItemMoved(firstPosition, secondPosition);
        // With positions 1 and 3, the first move reports 1 to 3 and this one reports 2 to 1. With
        // neighbours 1 and 2, this one reports 1 to 1.
        notifyItemMoved(secondPosition - Integer.signum(secondPosition - firstPosition), firstPosition);
    }

    public int getCount() {
        return arrayList.size();
    }

    public T getItem(int position) {
        return arrayList.get(position);
    }

    public void updateList(ArrayList<T> filterdList) {
        // Replaces the held reference without copying and redraws everything, because no per-item
        // change is known.
        arrayList  = filterdList;
        notifyDataSetChanged();
    }

    public void add(T member){
        arrayList.add(member);
        notifyItemInserted(arrayList.size() - 1);

    }

    public void addList(ArrayList<T> membersList){
        if(arrayList!=null){
            // Inserting at size() appends, and the whole list is redrawn instead of reporting the
            // inserted range.
            arrayList.addAll(arrayList.size(),membersList);
            notifyDataSetChanged();
        }
    }

    public void clear(){
        arrayList.clear();
        notifyDataSetChanged();

    }

    public ArrayList<T> getList() {
        return arrayList;
    }

    public void remove(T member){
        // Removes only the first element equal to member. If none matches, the list is unchanged
        // but a full redraw is still sent.
        arrayList.remove(member);
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener click) {
        onItemClickListener = click;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClick) {
        onItemLongClickListener = longClick;
    }

    public interface OnItemClickListener {
        /**
         * resource is passed through as given; its meaning is set by the subclass that invokes the
         * listener.
         */
        void onItemClick(View view, int position, int resource);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position, int resource);
    }

}
