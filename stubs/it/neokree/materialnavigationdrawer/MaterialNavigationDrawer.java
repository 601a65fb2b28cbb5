/*
 * Stand-in for MaterialNavigationDrawer (it.neokree, served by no registry): only the members MockedAccount
 * uses, built on the support DrawerLayout and the appcompat Toolbar (the support action bar, so the content
 * fragment's options menu shows there). onCreate lays out toolbar + content + drawer panel (custom header
 * over the section list), calls init, then opens the first section added. A section whose target is a
 * Fragment replaces the content and sets the title; one whose target is an Activity object starts that
 * activity's class.
 */
package it.neokree.materialnavigationdrawer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

public abstract class MaterialNavigationDrawer extends AppCompatActivity {

    /** Id of the content area (a fixed id, so fragments find it again after a re-creation). */
    private static final int CONTEUDO = 0x00fd0001;

    private DrawerLayout drawer;
    private LinearLayout painel;
    private FrameLayout cabecalho;
    private LinearLayout listaSecoes;
    private ActionBarDrawerToggle toggle;
    private final List<MaterialSection> secoes = new ArrayList<MaterialSection>();
    private boolean learningPattern = true;

    private final MaterialSectionListener abreAlvo = new MaterialSectionListener() {
        @Override
        public void onClick(MaterialSection section) {
            abre(section);
        }
    };

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedValue primaria = new TypedValue();
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primaria, true);

        drawer = new DrawerLayout(this);
        LinearLayout principal = new LinearLayout(this);
        principal.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(primaria.data);
        toolbar.setTitleTextColor(Color.WHITE);
        principal.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56 * dp));
        FrameLayout conteudo = new FrameLayout(this);
        conteudo.setId(CONTEUDO);
        principal.addView(conteudo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        drawer.addView(principal, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        painel = new LinearLayout(this);
        painel.setOrientation(LinearLayout.VERTICAL);
        painel.setBackgroundColor(Color.WHITE);
        painel.setClickable(true);
        cabecalho = new FrameLayout(this);
        painel.addView(cabecalho);
        ScrollView rolagem = new ScrollView(this);
        listaSecoes = new LinearLayout(this);
        listaSecoes.setOrientation(LinearLayout.VERTICAL);
        rolagem.addView(listaSecoes);
        painel.addView(rolagem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(280 * dp, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = GravityCompat.START;
        drawer.addView(painel, lp);
        setContentView(drawer);

        setSupportActionBar(toolbar);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                android.support.v7.appcompat.R.string.abc_action_bar_home_description,
                android.support.v7.appcompat.R.string.abc_action_bar_home_description);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        init(savedInstanceState);

        if (savedInstanceState == null && !secoes.isEmpty()) {
            abre(secoes.get(0));
        }
        // In this stub the drawer opens on every creation of the activity, re-creations included,
        // while learningPattern is true; the library opens it only when the app is first started.
        if (learningPattern) {
            drawer.openDrawer(painel);
        }
    }

    public void setDrawerHeaderCustom(View view) {
        cabecalho.removeAllViews();
        cabecalho.addView(view);
    }

    public MaterialSection newSection(String title, int icon, Object target) {
        return new MaterialSection(this, title, icon, target, abreAlvo);
    }

    public void addSection(MaterialSection section) {
        secoes.add(section);
        listaSecoes.addView(section.getView());
    }

    /** Without it the drawer opens when the activity starts. */
    public void disableLearningPattern() {
        learningPattern = false;
    }

    public void closeDrawer() {
        drawer.closeDrawer(painel);
    }

    private void abre(MaterialSection section) {
        Object alvo = section.getTarget();
        if (alvo instanceof Fragment) {
            getSupportFragmentManager().beginTransaction().replace(CONTEUDO, (Fragment) alvo).commit();
            setTitle(section.getTitle());
        } else if (alvo instanceof Activity) {
            startActivity(new Intent(this, alvo.getClass()));
        }
        closeDrawer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
