package br.com.beldadex.produto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Produto;
import br.com.beldadex.td.ProdutoTD;

import componentes.DroidFragment;

import github.nisrulz.recyclerviewhelper.RVHAdapter;
import github.nisrulz.recyclerviewhelper.RVHItemClickListener;
import github.nisrulz.recyclerviewhelper.RVHItemDividerDecoration;
import github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback;
import github.nisrulz.recyclerviewhelper.RVHViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment da aba Produto, tem a lista de produtos que existem dentro de um
 * grupo
 */
public class ListaProdFrag extends DroidFragment {

	private static final String ARG_POSITION = "position";
	private static final String ARG_GRP = "codgrupo";
	private int position;
	private Long codGrupo;
	private List<Produto> listaProduto;
	private ProdutoDao produtoDao;
	private final ExecutorService gravacao = Executors.newSingleThreadExecutor();
	RecyclerView myrecyclerview;
	DragAdapter adapter;

	/**
	 * Position and group travel in the arguments Bundle, so they survive the fragment being
	 * recreated. codGrupo must not be null, since putLong takes a primitive.
	 */
	public static ListaProdFrag newInstance(int position, Long codGrupo) {
		ListaProdFrag f = new ListaProdFrag();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putLong(ARG_GRP, codGrupo);
		f.setArguments(b);
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_lista_prod,
				container, false);
		position = getArguments().getInt(ARG_POSITION);
		codGrupo = getArguments().getLong(ARG_GRP);

		myrecyclerview = (RecyclerView) rootView.findViewById(R.id.rvProdutos);

		//dao de produtos
		produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());

//OBTENDO PRODUTOS DE ACORDO COM O GRUPO SELECIONADO
		listaProduto = produtoDao.getAllbyClause("codGrupo = " + codGrupo, null, null, null, "ordemprod asc");

		// The adapter gets the same list object, so reorders made by dragging are also seen by the
		// click handler below.
		adapter = new DragAdapter(listaProduto);

		myrecyclerview.hasFixedSize();
		myrecyclerview
				.setLayoutManager(new LinearLayoutManager(getActivity()));
		myrecyclerview.setAdapter(adapter);
        /*
         * You can use the Callback class (RVHItemTouchHelperCallback) as it
         * is, OR customize it as per your needs
        */

		ItemTouchHelper.Callback callback = new RVHItemTouchHelperCallback(
				adapter,
				true, // Is Long Press Drag Enabled ?
                false, // Is Swipe Enabled ?
                false // Does the View provide visual feedback on view swipe ?
        );



		ItemTouchHelper helper = new ItemTouchHelper(callback);
		helper.attachToRecyclerView(myrecyclerview);

		myrecyclerview.addItemDecoration(new RVHItemDividerDecoration(getActivity(), 1));
		myrecyclerview.addOnItemTouchListener(
				new RVHItemClickListener(getActivity(),
						new RVHItemClickListener.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								String value="Clicked Item "+ listaProduto.get(position) + " at "+ position;
								System.out.println(value);
								Intent i=new Intent(getActivity(),NovoProdutoActivity.class);
								i.putExtra("codgrupo",codGrupo);
								// Looks up by position in the shared list, so after a drag it
								// opens the product now shown there.
								i.putExtra("codpro",listaProduto.get(position).getCodprod());
								startActivity(i);
							}
						})
        );

		return rootView;

	}

	@Override
	public void onDestroy() {
		gravacao.shutdown();
		super.onDestroy();
	}

	public class DragAdapter extends
			RecyclerView.Adapter<DragAdapter.ItemViewHolder> implements RVHAdapter {

		List<Produto> listaProduto;

		public DragAdapter(List<Produto> listaProduto) {
			this.listaProduto = listaProduto;
		}

		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_prod_rv, parent, false);

			ItemViewHolder itemViewHolder = new ItemViewHolder(view);
			return itemViewHolder;
		}

		@Override
		public void onBindViewHolder(ItemViewHolder holder, int position) {
			holder.txt.setText(listaProduto.get(position).getDescrprod());
		}

		@Override
		public int getItemCount() {
			return listaProduto.size();
		}

		@Override
		public boolean onItemMove(int fromPosition, int toPosition) {
			swap(fromPosition, toPosition);

			return false;
		}

		@Override
		public void onItemDismiss(int position, int direction) {

		}

        private void remove(int position) {
			listaProduto.remove(position);
            notifyItemRemoved(position);
        }

        // Troca os itens e grava a nova ordem de todos os produtos em segundo plano
        private void swap(int firstPosition, int secondPosition){
            // Each drag step swaps two neighbouring items, and the view is told about it before
            // the save starts.
            Collections.swap(listaProduto, firstPosition, secondPosition);
			notifyItemMoved(firstPosition, secondPosition);
			// Every product is renumbered by its index, 0 to size-1. Moving the third item up
			// writes ordemprod 0,1,2,... for the whole list. Each move queues its save, in order,
			// on one background thread, using a copy of the order taken at the move.
			final List<Produto> ordem = new ArrayList<Produto>(listaProduto);
			gravacao.execute(new Runnable() {
				@Override
				public void run() {
					for(int i=0;i< ordem.size();i++){
						Produto p = ordem.get(i);
						p.setOrdemprod(i);
						try {
							produtoDao.merge(p,p.getCodigo());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
        }


        /**
		 * ViewHolder for Item. MUST implement the RVHViewHolder interface
		 */
		public class ItemViewHolder extends RecyclerView.ViewHolder  implements RVHViewHolder {

			TextView txt;



			public ItemViewHolder(View itemView) {
				super(itemView);

				txt = (TextView) itemView.findViewById(R.id.tvItemProdRv);
			}

			@Override
			public void onItemSelected(int actionstate) {
				System.out.println("Item is selected");
				mensagemToast(getString(R.string.movaoitem));
			}

			@Override
			public void onItemClear() {
				System.out.println("Item is unselected");
			}

		}
	}


}
