/*
 * A facade that builds a camera barcode reader inside a caller's FrameLayout and starts and stops
 * continuous reading. inicializar parses an @SCAN(...) string into a TelleviaConfigScanner. The
 * constructor then creates the decoder, initialises CameraManager and stacks the preview surface,
 * viewfinder and status text in the container. lerCodigoDeBarrasAssincrono opens the camera and
 * starts decoding, keeping the Android Handler that later receives each result. finalizarLeitura,
 * which also runs when the surface is destroyed, stops decoding and closes the camera.
 * TelleviaScannerHandler uses the package-private getters to reach the viewfinder, the decoder and
 * the caller's handler.
 */
package br.com.tellevia.framework.mobile.camera;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.tellevia.framework.mobile.camera.dependencies.ISendHandler;
import br.com.tellevia.framework.mobile.camera.dependencies.ViewfinderView;
import br.com.tellevia.framework.mobile.camera.dependencies.camera.CameraManager;
import br.com.tellevia.framework.mobile.exception.TelleviaException;
import br.com.tellevia.framework.mobile.exception.TelleviaScanException;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

public class TelleviaScanner implements ISendHandler, SurfaceHolder.Callback {
	private Activity parentAct;
	private TelleviaDecoder decoder;
	/**
	 * Set when lerCodigoDeBarrasAssincrono starts reading and cleared by finalizarLeitura. It
	 * marks an active read, not the creation of the surface.
	 */
	private boolean hasSurface;
	private TextView statusView;
	private ViewfinderView viewfinderView;
	private FrameLayout container;
	private SurfaceView surface;
	private TelleviaConfigScanner conf;
	private Handler lerCodigoHandler;
	
	private String nomeFachada = "TelleviaScanner";	
	/**
	 * Static, so the start check in lerCodigoDeBarrasAssincrono is serialised across every
	 * TelleviaScanner instance.
	 */
	private static Object objSync = new Object();
	
	private void log(int level, String msgLog){
		Log.d(nomeFachada, msgLog);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		finalizarLeitura();
	}

	/**
	 * Private; instances come from inicializar, which parses the configuration first. The views
	 * are added as surface, then viewfinder, then status text, so the FrameLayout draws the text
	 * over the viewfinder and the viewfinder over the camera preview.
	 */
	private TelleviaScanner(Activity parent, FrameLayout container, String nomeInstancia, TelleviaConfigScanner zConf) {
		this.nomeFachada = nomeInstancia;
		this.log(TelleviaLoggerConst.LVL_ENTRADA, "Faz novo Scanner");
		hasSurface = false;
		parentAct = parent;
		this.conf = zConf;
		this.container = container;
		this.decoder = new TelleviaDecoder(this, this.conf);
		CameraManager.init(parentAct.getApplication(), this.container, this.conf);
		this.statusView = new TextView(this.parentAct, null);
		this.viewfinderView = new ViewfinderView(this.parentAct);
		this.surface = new SurfaceView(this.parentAct);
		SurfaceHolder surfaceHolder = surface.getHolder();
		// Registering this object is what lets surfaceDestroyed end reading.
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.container.addView(surface);
		this.container.addView(viewfinderView);
		this.container.addView(statusView);
		statusView.setTextColor(Color.WHITE);
		statusView.setGravity(Gravity.CENTER_HORIZONTAL);
		this.log(TelleviaLoggerConst.LVL_SAIDA, "Novo Scanner criado!");
	}	

	public static TelleviaScanner inicializar(Activity parent, FrameLayout container) throws TelleviaScanException{
		return inicializar( parent, container, "SCANNER",  "");
	}
	
	public static TelleviaScanner inicializar(Activity parent, FrameLayout container, String parametroInicializacao)throws TelleviaScanException{
		// Passes an empty instance name, which is kept, since only null is replaced by SCANNER.
		return inicializar( parent,  container,  "",  parametroInicializacao);
	}
	
	/**
	 * Failures return null unless the raw text turns on TRATAEXCECAO, so callers must check the
	 * result.
	 */
	public static TelleviaScanner inicializar(Activity parent, FrameLayout container,String nomeInstancia,	String parametroInicializacao)throws TelleviaScanException {
		try{
			nomeInstancia = nomeInstancia == null ? "SCANNER" : nomeInstancia;
			TelleviaConfigScanner conf = initConfs(parametroInicializacao, new TelleviaConfigScanner());
			return new TelleviaScanner(parent, container, nomeInstancia, conf);
		}catch(TelleviaScanException dse){
			// The config object failed to build, so the flag is read from the raw text. For
			// @SCAN(TRATAEXCECAO=true;TIMEOUTLEITURA=0), the text after the = following
			// TRATAEXCECAO is true;TIMEOUTLEITURA=0. That starts with TRUE, so the exception is
			// rethrown.
			int pos = parametroInicializacao.indexOf("TRATAEXCECAO");
			if(pos != -1){
				String par = parametroInicializacao.substring(pos);
				boolean isTrataErroFatal = par.substring(par.indexOf("=")+1).toUpperCase().startsWith("TRUE");
				if(isTrataErroFatal){
					throw dse;
				}
			}
		}catch(Exception e){
			int pos = parametroInicializacao.indexOf("TRATAEXCECAO");
			if(pos != -1){
				String par = parametroInicializacao.substring(pos);
				boolean isTrataErroFatal = par.substring(par.indexOf("=")+1).toUpperCase().startsWith("TRUE");
				if(isTrataErroFatal){
					throw new TelleviaException("Não pôde construir o Scaner.[CAUSE : "+e.getMessage()+"]");
				}
			}
		}
		return null;
	}
	
	/**
	 * An empty string leaves the config unchanged. Settings are applied one at a time, so keys
	 * before a bad one are already set when the exception is thrown.
	 */
	private static TelleviaConfigScanner initConfs(String parametroInicializacao, TelleviaConfigScanner zxingTelleviaConfig) throws TelleviaScanException{
		if(!parametroInicializacao.equals("")){
			// The whole string must begin with @, but @SCAN may appear later in it. Only the text
			// from @SCAN to the first closing parenthesis is used.
			if(!parametroInicializacao.startsWith("@")){
				throw new TelleviaScanException("Não foi encontrado um identificador de configuração inciado por '@'.");
			}
			int iniScanner = parametroInicializacao.indexOf("@SCAN");
			if(iniScanner == -1){
				throw new TelleviaScanException("Identificador de Scan não encontrado!");
			}
			String strConfScan = parametroInicializacao.substring(iniScanner);
			
			String msgWarn = "Formatação incorreta. Não foi identificado o '(' e o ')' que delimitam o identificador de configuração @SCAN";
			if((strConfScan.indexOf("(") == -1) || (strConfScan.indexOf(")") == -1)){
				throw new TelleviaScanException(msgWarn);
			}
						
			strConfScan=strConfScan.substring(0, strConfScan.indexOf(")")+1);
			// For @SCAN(TIMEOUTLEITURA=5000;TRATAEXCECAO=true) the split gives "", "",
			// TIMEOUTLEITURA=5000, TRATAEXCECAO=true. The two leading empty elements come from
			// @SCAN and the opening parenthesis, which is why parameters start at index 2 and
			// fewer than three elements means none were given.
			String[] args = strConfScan.split("@SCAN|\\(|\\)|;");

			if(args.length < 3){
				throw new TelleviaScanException("Não foi encontrado parâmetros para o identificador @SCAN. Pelo menos um deve ser configurado.");
			}
			
			String[] valores;
			for(int i=2; i < args.length ; i++){
				if(args[i].trim().equals("")){
					// Messages number parameters from 1, hence i - 1. An empty entry, such as the
					// one in a;;b, is rejected.
					throw new TelleviaScanException("Parâmetro de inicialização incorreto! Cheque o parâmetro "+(i - 1)+ " do identificador @SCAN.");
				}
				
				// A value that itself contains = splits into more than two parts and is rejected.
				valores = args[i].split("=");
				if(valores.length != 2){
					throw new TelleviaScanException("Parâmetro de inicialização incorreto! Cheque o parâmetro "+(i - 1)+ " do identificador @SCAN.");
				}
				// Keys are upper-cased here because defineConfiguracao compares them exactly.
				zxingTelleviaConfig.defineConfiguracao(valores[0].toUpperCase().trim(), valores[1].trim());
			}
		}
		return zxingTelleviaConfig;
	}

	/**
	 * Leitura síncrona do código de Barras; ainda não implementada.
	 * @return Sempre retorna -1
	 * @throws TelleviaScanException
	 * */
	int lerCodigoDeBarras(String[] tipoCodigoLido, String[] codigoLido) throws TelleviaScanException {
		return -1;
	}
	
	/**
	 * Método a ser utilizado para efetuar a leitura do código de Barras.
	 * A leitura será encerrada somente quando for chamado o método finalizarLeitura()
	 * @param callBack - Handler do Android que recebe o resultado da leitura.
	 * @return Retorna 0-OK e <>0 Erro
	 * @throws TelleviaScanException
	 * */
	public int lerCodigoDeBarrasAssincrono(Handler callBack) throws TelleviaScanException{
		int retornoFuncao = 0;
		try{
			this.log(TelleviaLoggerConst.LVL_DEBUG, "Lendo Assincronamente...");
			// The handler is replaced even when reading is already active, so a repeated call only
			// redirects where results go.
			lerCodigoHandler = callBack;
			synchronized (objSync) {
				// The camera and decoder start only once per active read. hasSurface is set last,
				// so a failure before it lets a later call try again.
				if (!hasSurface) {
					resetStatusView();
					this.log(TelleviaLoggerConst.LVL_DEBUG, "Iniciando Camera...");
					int rotation = parentAct.getWindowManager().getDefaultDisplay().getRotation();
					// Initialises CameraManager again, with this scanner's config, when it has no
					// instance.
					if(CameraManager.get() == null){
						CameraManager.init(parentAct.getApplication(), this.container, this.conf);
					}
					CameraManager.get().openDriver(rotation, surface.getHolder());
					this.log(TelleviaLoggerConst.LVL_DEBUG, "Iniciando Decode...");
					decoder.startDecoding();
					hasSurface = true;
				}
			}
			return 0;
		}catch(Exception e){
			// With TRATAEXCECAO off, any failure is reported only as -1.
			if(conf.trataExcecao){
				throw new TelleviaException("Falha na inicialização da leitura.[CAUSE : "+e.getMessage()+"]");
			}else{
				retornoFuncao = -1;
			}
		}				
		return retornoFuncao;
	}

	/**
	 * Método a ser utilizado para Finalizar a leitura do código de Barras.
	 * Todos os recursos e buffers serão liberados.
	 * @return Retorna 0-OK e <>0 Erro
	 * @throws TelleviaScanException
	 * */
	public int finalizarLeitura() throws TelleviaScanException {
		int retornoFuncao = 0;
		try{
			// Cleared first, so the next lerCodigoDeBarrasAssincrono call reopens the camera even
			// if a later step here fails.
			hasSurface = false;
			if (decoder != null) {
				decoder.stopDecoding();
			}
			if (CameraManager.get() != null) {
				CameraManager.get().closeDriver();
			}
			viewfinderView.drawResultBitmap(null);
		}catch(Exception e){
			if(conf.trataExcecao){
				throw new TelleviaException("Falha na finalização da leitura.[CAUSE : "+e.getMessage()+"]");
			}else{
				retornoFuncao = -1;
			}
		}
		return retornoFuncao;
	}

	//------------- Métodos da Fachada que permeiam o Scanner ----------//
	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	CameraManager getCameraManager() {
		return CameraManager.get();
	}

	TelleviaDecoder getDecode() {
		return decoder;
	}

	Activity getParentActivity() {
		return parentAct;
	}

	void setStatusText(String textToCharge) {
		statusView.setText(textToCharge);
	}

	@Override
	public Handler getHandler() {
		return decoder.getHandler();
	}
	
	Handler getCallBackHandle(){
		return lerCodigoHandler;
	}
	
	void resetStatusView() {
		this.statusView.setText("Pronto para Ler o Codigo de barras...");
		this.statusView.setVisibility(View.VISIBLE);
		this.viewfinderView.setVisibility(View.VISIBLE);
	}
	
	void drawViewfinder() {
		// Redraws only while the decoder reports that it is decoding.
		if( decoder.isDecoding() ){
			viewfinderView.drawViewfinder();
		}
	}

	/**
	 * Called by TelleviaScannerHandler after a result is delivered, to restore the status text and
	 * resume decoding.
	 */
	void continueLeitura(){
		this.resetStatusView();
		this.decoder.startDecoding();
		this.viewfinderView.drawViewfinder();
	}	
	
	//-------------- FIM -----------------------//
	
	/**
	 * Redefine os parâmetros de configuração do Scanner, reiniciando a leitura se ela estiver em andamento.
	 * @param paramConf - Parâmetros no formato @SCAN(CHAVE=VALOR;...)
	 * @return Retorna 0-OK e <>0 Erro
	 * @throws TelleviaScanException
	 * */
	public int confParametros(String paramConf)throws TelleviaScanException{
		int retornoFuncao = 0;
		
		try{			
			// New settings are applied on top of the current ones, so keys not named keep their
			// values. Parsing happens before reading is stopped, so a bad string leaves an active
			// read running.
			conf = initConfs(paramConf, this.conf);
			boolean isDecoding = false;
			if(decoder.isDecoding()){
				finalizarLeitura();
				isDecoding = true;
			}
			// The decoder and CameraManager are rebuilt so they use the updated settings. If
			// reading was active, it resumes with the same callback handler.
			decoder = new TelleviaDecoder(this, conf);
			CameraManager.init(parentAct.getApplication(), this.container, this.conf);
			if(isDecoding){
				retornoFuncao = lerCodigoDeBarrasAssincrono(lerCodigoHandler);
			}
		}catch (TelleviaScanException dse) {
			if(conf.trataExcecao){
				throw dse;
			}else{
				retornoFuncao = -1;
			}
		}catch (Exception e) {
			if(conf.trataExcecao){
				throw new TelleviaException("Falha na configuração de parâmetros.[CAUSE : "+e.getMessage()+"]");
			}else{
				retornoFuncao = -1;
			}
		}		
		return retornoFuncao;
	}
	
}
