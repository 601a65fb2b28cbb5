package br.com.beldadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher activity, follows each
 * activity that gets started, and after each step prints the title and the visible texts of the screen that
 * shows and writes a PNG of it to target/screens/. Steps come from -Dsteps="step; step; ...":
 * click TEXT|ID, type ID TEXT, menu TITLE, item ID POS, page ID POS, drawer, back, restart (closes
 * every screen and launches the app again, keeping its data), wait SECONDS.
 * Run: mvn -q test -Dtest=StartApp -Dsteps="click Pular"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private final List<ActivityController<? extends Activity>> pilha = new ArrayList<>();
	private int tela;
	private CharSequence ultimoToast;

	@Test
	public void start() throws Exception {
		// Frames come as the clock moves, so that animations (a grid's smooth scroll) end as on a device.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		abrir(launcher);
		mostrar("start");
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (!step.isEmpty()) {
				passo(step);
				mostrar(step);
			}
		}
	}

	private Activity atual() {
		return pilha.get(pilha.size() - 1).get();
	}

	private void abrir(Intent intent) throws Exception {
		Class<?> c = Class.forName(intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity((Class<Activity>) c, intent);
		pilha.add(ctl);
		ctl.setup();
		seguir();
	}

	/** Runs the main looper, then opens what the current activity started and drops what finished. */
	private void seguir() throws Exception {
		for (int i = 0; i < 20; i++) {
			rodar();
			Activity a = atual();
			Intent proximo = shadowOf(a).getNextStartedActivity();
			if (proximo == null) {
				proximo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (proximo != null && proximo.getComponent() != null && ehDoApp(proximo)) {
				if (a.isFinishing()) {
					pilha.remove(pilha.size() - 1);
				}
				abrir(proximo);
				return;
			}
			if (proximo != null) {
				System.out.println("  -> started outside the app: " + proximo);
			}
			if (a.isFinishing() && pilha.size() > 1) {
				pilha.remove(pilha.size() - 1).pause().stop().destroy();
				pilha.get(pilha.size() - 1).restart().resume();
				continue;
			}
			return;
		}
	}

	/** Runs the main looper for half a second of its clock. */
	private void rodar() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private boolean ehDoApp(Intent intent) {
		try {
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(intent.getComponent(), 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void passo(String step) throws Exception {
		String[] p = step.split("\\s+", 3);
		View raiz = raiz();
		switch (p[0]) {
			case "click": {
				View v = achar(raiz, step.substring(6).trim());
				while (!v.isClickable() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				v.performClick();
				break;
			}
			case "type":
				((TextView) achar(raiz, p[1])).setText(p.length > 2 ? p[2] : "");
				break;
			case "item": {
				AdapterView<?> lista = (AdapterView<?>) achar(raiz, p[1]);
				int pos = Integer.parseInt(p[2]);
				lista.performItemClick(lista.getChildAt(pos - lista.getFirstVisiblePosition()), pos, lista.getItemIdAtPosition(pos));
				break;
			}
			case "page":
				((ViewPager) achar(raiz, p[1])).setCurrentItem(Integer.parseInt(p[2]));
				break;
			case "menu": {
				Menu menu = new RoboMenu(atual());
				atual().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
				atual().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
				String titulo = step.substring(5).trim();
				MenuItem escolhido = null;
				List<CharSequence> titulos = new ArrayList<>();
				for (int i = 0; i < menu.size(); i++) {
					titulos.add(menu.getItem(i).getTitle());
					if (titulo.equals(String.valueOf(menu.getItem(i).getTitle()))) {
						escolhido = menu.getItem(i);
					}
				}
				if (escolhido == null) {
					throw new IllegalArgumentException("no menu item " + titulo + " in " + titulos);
				}
				atual().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, escolhido);
				break;
			}
			case "restart":
				while (!pilha.isEmpty()) {
					pilha.remove(pilha.size() - 1).pause().stop().destroy();
				}
				abrir(RuntimeEnvironment.getApplication().getPackageManager()
						.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
				return;
			case "drawer":
				gaveta(raiz).openDrawer(Gravity.START, false);
				break;
			case "back":
				atual().onBackPressed();
				break;
			case "wait":
				for (int i = 0; i < Double.parseDouble(p[1]) * 10; i++) {
					rodar();
					Thread.sleep(100);
				}
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
		}
		seguir();
	}

	private DrawerLayout gaveta(View v) {
		if (v instanceof DrawerLayout) {
			return (DrawerLayout) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				DrawerLayout d = gaveta(((ViewGroup) v).getChildAt(i));
				if (d != null) {
					return d;
				}
			}
		}
		return null;
	}

	/** The latest showing dialog, or the current activity's window. */
	private View raiz() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		return atual().getWindow().getDecorView();
	}

	private View achar(View raiz, String alvo) {
		int id = atual().getResources().getIdentifier(alvo, "id", atual().getPackageName());
		View v = id != 0 ? raiz.findViewById(id) : null;
		if (v == null) {
			v = porTexto(raiz, alvo);
		}
		if (v == null) {
			throw new IllegalArgumentException("nothing shows " + alvo);
		}
		return v;
	}

	private View porTexto(View v, String texto) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && texto.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View achado = porTexto(g.getChildAt(i), texto);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	private void textos(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
			TextView t = (TextView) v;
			String s = t.getText().toString().trim();
			if (s.isEmpty() && t.getHint() != null) {
				s = "[" + t.getHint() + "]";
			}
			if (!s.isEmpty()) {
				sb.append("  | ").append(s.replace("\n", " / ")).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				textos(g.getChildAt(i), sb);
			}
		}
	}

	private void mostrar(String step) throws Exception {
		Activity a = atual();
		View raiz = raiz();
		StringBuilder sb = new StringBuilder();
		sb.append("== ").append(step).append(" -> ").append(a.getClass().getSimpleName())
				.append(": ").append(a.getTitle()).append('\n');
		textos(raiz, sb);
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != ultimoToast) {
			sb.append("  toast: ").append(toast).append('\n');
			ultimoToast = toast;
		}
		System.out.print(sb);
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d.png", tela++));
		View decor = raiz.getRootView();
		int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
		int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + png);
	}
}
