/*
 * Shows a four-page swipeable introduction, and at startup sends the user straight to login when
 * stored data shows the app is already set up. onCreate first checks for any saved printer and
 * then builds the pager. It then reads the company and cash-movement tables to fill AppGlobals
 * before it may open login. The Pular and Concluir buttons both lead to login, and onPageSelected
 * switches which of them is visible by comparing the page index with ultimoSlide.
 */
package br.com.beldadex.slide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import br.com.beldadex.R;
import br.com.beldadex.activity.LoginNovoAct;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.CaixaDao;
import br.com.beldadex.dao.EmpresaDao;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.model.Caixa;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.EmpresaTD;
import br.com.beldadex.td.ImpressoraTD;

import componentes.DroidActivity;

import java.util.List;
import java.util.Vector;

import me.relex.circleindicator.CircleIndicator;

import util.AppGlobals;

public class SlidesActivity extends DroidActivity {
    /**
     * Adapter built in initSlide from the four intro fragments and set on the pager there.
     */
    private PagerAdapter mPagerAdaper;
    /**
     * Created in onCreate over the same dataManager database as the printer and company DAOs.
     */
    private CaixaDao caixaDao;
    private EmpresaDao empresaDao;
    /**
     * Visible on every page except the last, where Concluir takes its place.
     */
    private Button btPularSlide;
    private Button btConcluiSlide;
    /**
     * The four pages are numbered 0 to 3. Reaching the last swaps Pular for Concluir.
     */
    int ultimoSlide = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slide_activity);

        btPularSlide = (Button) findViewById(R.id.btPularSlide);
        btConcluiSlide = (Button) findViewById(R.id.btConcluirSlide);
        // Concluir starts hidden and appears only once onPageSelected reaches ultimoSlide.
        btConcluiSlide.setVisibility(View.GONE);

        // CHAMA O LOGIN CASO JÁ TENHA UMA IMPRESSORA CADASTRADA
        ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
        // The finish() inside chamaLogin does not end onCreate, so the pager setup and table reads
        // below still run after this branch is taken.
        if (!impDao.getAll().isEmpty()) {
            chamaLogin();
        }

        // CHAMA A TELA DO SLIDE
        initSlide();
        empresaDao = new EmpresaDao(new EmpresaTD(), dataManager.getDatabase());
        caixaDao = new CaixaDao(new CaixaTD(), dataManager.getDatabase());

        if (!this.empresaDao.getAll().isEmpty()) {
            // The first company row returned becomes the logged-in company code, and any later
            // rows are ignored.
            AppGlobals.CODEMPLOGADO = empresaDao.getAll().get(0).getCodemp();
            List<Caixa> lcAll = caixaDao.getAll();
            if (!lcAll.isEmpty()) {
                // If the last row that getAll returns is not type 41, the event code comes from
                // the newest type-40 row, when one exists.
                if (!lcAll.get(lcAll.size() - 1).getTipomovcaixa().equals(41) && !lcAll.isEmpty()) {
                    // Sorting by codmovcaixa in descending order puts the type-40 movement with
                    // the highest code at index 0.
                    List<Caixa> lc = caixaDao.getAllbyClause("tipomovcaixa = 40", null, null, null, "codmovcaixa desc");
                    if (!lc.isEmpty()) {
                        System.out.println("lcaixa " + lc.get(0).toString());
                        AppGlobals.CODEVENTOVINC = lc.get(0).getCodeve();
                    }
                }
                // Login opens only once, if the printer check above has not opened it.
                if (!isFinishing()) {
                    chamaLogin();
                }
            }
        }



        // Skipping and concluding have the same effect: each opens login and closes this screen.
        btPularSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chamaLogin();
            }
        });
        btConcluiSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chamaLogin();
            }
        });
    }

    /**
     * Opens MainActivity and finishes this screen, following the same pattern as chamaLogin.
     */
    private void chamaMenu() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Starts the login activity and finishes this one, so pressing Back from login does not return
     * to the slides.
     */
    private void chamaLogin() {
        Intent i = new Intent(this, LoginNovoAct.class);
        startActivity(i);
        finish();
    }

    /**
     * Adds a launcher shortcut back to SlidesActivity at most once. The isAppInstalled preference
     * reads as false when absent and is set to true after the broadcast, so later calls do
     * nothing.
     */
    public void installShortCut() {
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);
        if (isAppInstalled == false) { // Criando um atalho para o app
            Intent shortcutIntent = new Intent(getApplicationContext(), SlidesActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_exp));
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(intent);
            SharedPreferences.Editor editor = appPreferences.edit();
            editor.putBoolean("isAppInstalled", true);
            // commit writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
    }

    /**
     * The order of adds sets positions 0 to 3, which onPageSelected and ultimoSlide rely on.
     */
    private void initSlide(){
        List<Fragment> fragments = new Vector<Fragment>();

        // Fragment.instantiate creates each page through its no-argument constructor.
        fragments.add(Fragment.instantiate(SlidesActivity.this, FragmentUm.class.getName()));
        fragments.add(Fragment.instantiate(SlidesActivity.this, FragmentDois.class.getName()));
        fragments.add(Fragment.instantiate(SlidesActivity.this, FragmentTres.class.getName()));
        fragments.add(Fragment.instantiate(SlidesActivity.this, FragmentQuatro.class.getName()));

        this.mPagerAdaper = new PagerAdapter(getSupportFragmentManager(), fragments);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_default);
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator_default);

        pager.setAdapter(this.mPagerAdaper);

        defaultIndicator.setViewPager(pager);

        // Page changes are observed through the indicator's listener rather than being registered
        // on the pager directly.
        defaultIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 recolor Pular and position 3 recolors Concluir, which in each
                // case is the button visible on that page.
                if(position == 0){
                    btPularSlide.setBackgroundColor(Color.parseColor("#b81b1e20"));
                }
                if (position == 1){
                    btPularSlide.setBackgroundColor(Color.parseColor("#ffb72228"));
                }else if (position == 2){
                    btPularSlide.setBackgroundColor(Color.parseColor("#ff59bfd7"));
                }else if (position == 3){
                    btConcluiSlide.setBackgroundColor(Color.parseColor("#b85b6062"));
                }
                // For example, landing on position 3 shows Concluir and hides Pular, and swiping
                // back to position 2 reverses that.
                if(position==ultimoSlide){
                    btConcluiSlide.setVisibility(View.VISIBLE);
                    btPularSlide.setVisibility(View.GONE);
                }else {
                    btConcluiSlide.setVisibility(View.GONE);
                    btPularSlide.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
