/*
 * Acts as a menu for the registration screens: each of four labels opens product groups, products,
 * ingredient groups or observation groups, and this activity finishes so it is not left on the
 * back stack. Back and the home arrow return to MainActivity the same way.
 */
package br.com.beldadex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.grupoIngrediente.GrupoIngredienteActivity;
import br.com.beldadex.grupoObservacao.GrupoObsActivity;
import br.com.beldadex.grupoProduto.GrupoProActivity;
import br.com.beldadex.produto.ProdutoActivity;

public class CadastrosActivity extends AppCompatActivity{

	/**
	 * The four clickable labels, each mapped to one registration screen in onCreate.
	 */
	TextView tvGrupoCadP, tvProdCadP, tvIngreCadP, tvObsCadP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cadastros);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		tvGrupoCadP = (TextView) findViewById(R.id.tvGrupoCadP);
		tvProdCadP 	= (TextView) findViewById(R.id.tvProdCadP);
		tvIngreCadP = (TextView) findViewById(R.id.tvIngreCadP);
		tvObsCadP 	= (TextView) findViewById(R.id.tvObsCadP);
		
		tvGrupoCadP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// finish() right after starting the target removes this menu, so leaving the
				// target does not land back here through the stack.
				Intent intent = new Intent(CadastrosActivity.this, GrupoProActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		tvProdCadP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CadastrosActivity.this, ProdutoActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		tvIngreCadP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CadastrosActivity.this, GrupoIngredienteActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		tvObsCadP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CadastrosActivity.this, GrupoObsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	
	/**
	 * Starts MainActivity explicitly, since the registration screens finish this one and the back
	 * stack cannot be relied on.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The home arrow enabled in onCreate reuses the back behaviour; any other item goes to the
		// parent handler.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}else{
			
			return super.onOptionsItemSelected(item);
		}
				
		
	}

}
