package br.com.beldadex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import br.com.beldadex.model.EventoGCA;
import br.com.beldadex.webservice.SincronizationREST;
import util.DataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher activity, follows each
 * activity that gets started, and after each step prints the title and the visible texts of the screen that
 * shows and writes a PNG of it to target/screens/. Steps come from -Dsteps="step; step; ...":
 * click TEXT|ID, type ID TEXT, menu TITLE, item ID POS (a spinner selects that row), page ID POS, scroll [ID],
 * drawer, up (the action bar's Up arrow), back, restart (closes every screen and launches the app again, keeping
 * its data), calendar ID[,ID...] (the signed-in calendar's event ids, handed to the app's importEventos),
 * wait SECONDS. As on a device, a screen opened over another pauses and stops it, and steps reach only what is
 * on screen.
 * -Dqualifiers=... sets the device (a tablet: sw800dp-w1280dp-h800dp-land); -Dbluetooth=MAC pairs a printer
 * whose received bytes are appended to target/bluetooth.bin.
 * Run: mvn -q test -Dtest=StartApp -Dsteps="click Pular"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private final List<ActivityController<? extends Activity>> pilha = new ArrayList<>();
	private int tela;
	private int toastsVistos;
	private final ByteArrayOutputStream bluetooth = new ByteArrayOutputStream();

	@Test
	public void start() throws Exception {
		// Frames come as the clock moves, so that animations (a grid's smooth scroll) end as on a device.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		if (System.getProperty("qualifiers") != null) {
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		}
		// the device's Download folder
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		if (System.getProperty("bluetooth") != null) {
			parear(System.getProperty("bluetooth"));
		}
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

	/** Makes MAC a bonded device and collects what the app writes to its RFCOMM socket. */
	private void parear(String mac) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice impressora = adapter.getRemoteDevice(mac);
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(impressora)));
		new File("target/bluetooth.bin").delete();
		// Robolectric hands out one RFCOMM socket; what is written to it comes out of its sink.
		final InputStream sink = shadowOf(impressora.createRfcommSocketToServiceRecord(UUID.randomUUID()))
				.getOutputStreamSink();
		Thread leitor = new Thread(() -> {
			byte[] b = new byte[1024];
			while (true) {
				try {
					int n = sink.read(b);
					if (n > 0) {
						synchronized (bluetooth) {
							bluetooth.write(b, 0, n);
						}
						continue;
					}
				} catch (Exception e) {
					// the writing thread has ended; a later one writes to the same pipe
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		leitor.setDaemon(true);
		leitor.start();
	}

	/** Opens the screen; the one beneath is paused and stopped, and closed when it is finishing. */
	private void abrir(Intent intent) throws Exception {
		ActivityController<? extends Activity> anterior = pilha.isEmpty() ? null : pilha.get(pilha.size() - 1);
		if (anterior != null) {
			anterior.pause();
		}
		Class<?> c = Class.forName(intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity((Class<Activity>) c, intent);
		pilha.add(ctl);
		ctl.setup();
		if (anterior != null) {
			anterior.stop();
			if (anterior.get().isFinishing()) {
				pilha.remove(anterior);
				anterior.destroy();
			}
		}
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
			case "scroll": {
				View v = p.length > 1 ? achar(raiz, p[1]) : naTela(raiz, c -> c.canScrollVertically(1));
				if (v == null) {
					throw new IllegalArgumentException("nothing on screen scrolls down");
				}
				if (v instanceof AbsListView) {
					((AbsListView) v).scrollListBy(v.getHeight());
				} else {
					v.scrollBy(0, v.getHeight());
				}
				break;
			}
			case "item": {
				AdapterView<?> lista = (AdapterView<?>) achar(raiz, p[1]);
				int pos = Integer.parseInt(p[2]);
				if (lista instanceof Spinner) {
					// as picking the row in the drop-down: the selection's listener runs on the next layout
					lista.setSelection(pos);
					break;
				}
				lista.performItemClick(lista.getChildAt(pos - lista.getFirstVisiblePosition()), pos, lista.getItemIdAtPosition(pos));
				break;
			}
			case "page":
				((ViewPager) achar(raiz, p[1])).setCurrentItem(Integer.parseInt(p[2]), false);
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
				pilha.get(pilha.size() - 1).pause().stop();
				while (!pilha.isEmpty()) {
					pilha.remove(pilha.size() - 1).destroy();
				}
				abrir(RuntimeEnvironment.getApplication().getPackageManager()
						.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
				return;
			case "drawer":
				((DrawerLayout) naTela(raiz, c -> c instanceof DrawerLayout)).openDrawer(Gravity.START, false);
				break;
			case "up":
				atual().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
				break;
			case "calendar": {
				// The signed-in calendar is not rebuilt: its event ids go to the app's own import.
				List<EventoGCA> eventos = new ArrayList<>();
				for (String id : p[1].split(",")) {
					eventos.add(new EventoGCA(id));
				}
				new SincronizationREST().importEventos(new DataManager(atual()).getDatabase(), eventos);
				break;
			}
			case "back":
				if (dialogo() != null) {
					dialogo().onBackPressed();
				} else {
					atual().onBackPressed();
				}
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

	/** The latest dialog that shows, or null. */
	private Dialog dialogo() {
		List<Dialog> dialogos = ShadowDialog.getShownDialogs();
		for (int i = dialogos.size() - 1; i >= 0; i--) {
			if (dialogos.get(i).isShowing()) {
				return dialogos.get(i);
			}
		}
		return null;
	}

	/** The showing dialog's window, or the current activity's. */
	private View raiz() {
		Dialog d = dialogo();
		return d != null ? d.getWindow().getDecorView() : atual().getWindow().getDecorView();
	}

	private View achar(View raiz, String alvo) {
		int id = atual().getResources().getIdentifier(alvo, "id", atual().getPackageName());
		View v = id != 0 ? naTela(raiz, c -> c.getId() == id) : null;
		if (v == null) {
			v = naTela(raiz, c -> c instanceof TextView && alvo.equalsIgnoreCase(((TextView) c).getText().toString().trim()));
		}
		if (v == null) {
			throw new IllegalArgumentException("nothing on screen shows " + alvo);
		}
		return v;
	}

	/** The first view on screen (not on a pager's other page, not scrolled out) that matches. */
	private View naTela(View v, Predicate<View> alvo) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return null;
		}
		if (alvo.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View achado = naTela(g.getChildAt(i), alvo);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/** The visible texts; with naTela false, all of them (a toast's view is not on a window here). */
	private void textos(View v, StringBuilder sb, boolean naTela) {
		if (naTela && !v.isShown()) {
			return;
		}
		if (v instanceof TextView && (!naTela || v.getGlobalVisibleRect(new Rect()))) {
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
				textos(g.getChildAt(i), sb, naTela);
			}
		}
	}

	private void mostrar(String step) throws Exception {
		Activity a = atual();
		View raiz = raiz();
		StringBuilder sb = new StringBuilder();
		sb.append("== ").append(step).append(" -> ").append(a.getClass().getSimpleName())
				.append(": ").append(a.getTitle()).append('\n');
		textos(raiz, sb, true);
		if (pilha.size() == 1 && a.isFinishing()) {
			sb.append("  (the app closed: Back left its last screen and the device shows its home screen;"
					+ " restart launches it again)\n");
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsVistos < toasts.size(); toastsVistos++) {
			Toast t = toasts.get(toastsVistos);
			StringBuilder texto = new StringBuilder();
			if (t.getView() != null) {
				textos(t.getView(), texto, false);
			}
			sb.append("  toast: ").append(texto.length() > 0 ? texto.toString().replace("  | ", "").trim().replace("\n", " / ")
					: ReflectionHelpers.getField(shadowOf(t), "text")).append('\n');
		}
		synchronized (bluetooth) {
			if (bluetooth.size() > 0) {
				try (FileOutputStream out = new FileOutputStream("target/bluetooth.bin", true)) {
					bluetooth.writeTo(out);
				}
				sb.append("  bluetooth: ").append(bluetooth.size()).append(" bytes appended to target/bluetooth.bin\n");
				bluetooth.reset();
			}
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
