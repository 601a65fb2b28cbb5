/*
 * Stand-in for the recyclerviewhelper library (not served by any registry): an ItemTouchHelper.Callback that
 * hands drags and swipes to an RVHAdapter and tells the row (RVHViewHolder) when it is picked up and let go.
 */
package github.nisrulz.recyclerviewhelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class RVHItemTouchHelperCallback extends ItemTouchHelper.Callback {

	private final RVHAdapter adapter;
	private final boolean arrastar;
	private final boolean deslizarEsquerda;
	private final boolean deslizarDireita;

	public RVHItemTouchHelperCallback(RVHAdapter adapter, boolean arrastar, boolean deslizarEsquerda,
			boolean deslizarDireita) {
		this.adapter = adapter;
		this.arrastar = arrastar;
		this.deslizarEsquerda = deslizarEsquerda;
		this.deslizarDireita = deslizarDireita;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return arrastar;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return deslizarEsquerda || deslizarDireita;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		int deslizar = (deslizarEsquerda ? ItemTouchHelper.START : 0) | (deslizarDireita ? ItemTouchHelper.END : 0);
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, deslizar);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder origem, RecyclerView.ViewHolder destino) {
		adapter.onItemMove(origem.getAdapterPosition(), destino.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemDismiss(viewHolder.getAdapterPosition(), direction);
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof RVHViewHolder) {
			((RVHViewHolder) viewHolder).onItemSelected(actionState);
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof RVHViewHolder) {
			((RVHViewHolder) viewHolder).onItemClear();
		}
	}
}
