/*
 * Abstract RecyclerView holder that adds public fields mPosition and bean for subclasses or
 * callers to fill.
 */
package app.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder extends RecyclerView.ViewHolder{
	
	public int mPosition;
	public Object bean;
	
	public BaseHolder(View itemView) {
		super(itemView);
	}
}
