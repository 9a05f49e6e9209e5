/*
 * Same base adapter as the ArrayList version, but backed by a data-binding ObservableArrayList, so
 * edits also reach any callbacks registered on that list. This class registers no list callback of
 * its own. Each mutator therefore sends its RecyclerView notification explicitly after editing the
 * list. Subclasses create and bind holders using the shared context, activity and inflater, and
 * invoke the stored click listeners.
 */
package com.fenvezo.core.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public abstract class CoreObservableAdapter<T,VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Held by reference: callers that keep the list see the adapter's edits, and their own direct
     * edits need a notify call from outside.
     */
    protected ObservableArrayList<T> arrayList; // array list
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    protected Context context;
    protected Activity activity;
    protected LayoutInflater layoutInflater;

    public CoreObservableAdapter(Context context)
    {
        this(context, new ObservableArrayList<T>());
    }

    public CoreObservableAdapter(Context context, ObservableArrayList<T> _arrayList)
    {
        arrayList = _arrayList;
        this.context = context;
        // A non-Activity context makes this cast throw ClassCastException during construction.
        activity = (Activity) context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void swap(int firstPosition, int secondPosition){
        // Collections.swap goes through set(), so the observable list fires two change callbacks
        // before the swap is reported as two moves (the second is a no-op for neighbours).
        Collections.swap(arrayList, firstPosition, secondPosition);
        notifyItemMoved(firstPosition, secondPosition);
        // For positions 0 and 2 this reports 0 to 2 and then 1 to 0; for neighbours 0 and 1 the
        // second move is 0 to 0.
        notifyItemMoved(secondPosition - Integer.signum(secondPosition - firstPosition), firstPosition);
    }

    public int getCount() {
        return arrayList.size();
    }

    public T getItem(int position) {
        return arrayList.get(position);
    }

    public void updateList(ObservableArrayList<T> filterdList) {
        // Later add, remove and clear calls act on the new list object. The previous list keeps
        // its contents.
        arrayList  = filterdList;
        notifyDataSetChanged();
    }

    public void add(T member){
        arrayList.add(member);
        notifyItemInserted(arrayList.size() - 1);

    }

    public void addList(ObservableArrayList<T> membersList){
        if(arrayList!=null){
            // Appends at the end, then redraws everything rather than reporting the inserted
            // range.
            arrayList.addAll(arrayList.size(),membersList);
            notifyDataSetChanged();
        }
    }

    public void clear(){
        arrayList.clear();
        notifyDataSetChanged();

    }

    public ObservableArrayList<T> getList() {
        return arrayList;
    }

    public void remove(T member){
        // Only the first equal element is removed. A full redraw is sent even when nothing
        // matched.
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
        void onItemClick(View view, int position, int resource);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position, int resource);
    }

}
