package br.com.tellevia.framework.mobile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import br.com.tellevia.framework.mobile.comunicacao.AComunicacao;
import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.exception.TelleviaECFException;
import br.com.tellevia.framework.mobile.exception.TelleviaException;
import br.com.tellevia.framework.mobile.exception.TelleviaWebServiceException;
import br.com.tellevia.framework.mobile.gne.NFCe;
import br.com.tellevia.framework.mobile.log.TelleviaLogger;
import br.com.tellevia.framework.mobile.log.listeners.ITraceListener;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;


import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * É o ponto de comunicação entre a impressora e a aplicação. Classe
 * principal do framework. É através dela que os comandos são enviados e as
 * respostas são respondidas. Ponto principal na utilização do framework.
 * </p>
 * Deve ser criada através do método estático de inicialização
 * "inicializar(...)", podendo-se conectar várias impressoras em uma só aplicação.
 *
 */
@SuppressLint({ "NewApi", "DefaultLocale" })
public class TelleviaMobile {

	/**
	 * Componentes da versão do framework.
	 */
	private static final int MINOR_VERSION = 14;
	
	private static final int MAJOR_VERISON = 03;
	
	private static final int BUILD_VERSION = 05;

	/**
	 * Guarda em memória, numa fila circular, os últimos logs da fachada.
	 */
	private class LogMemoria implements ITraceListener {

		private int iniFila = 0;
		private int finFila = 0;
		private int capacidade;
		private String[] logs;
		private boolean active = false;

		void iniciaLog(int capacidade) {
			if (active) {
				if (this.capacidade != capacidade)
					modificaCapacidade(capacidade);
			} else {
				this.logs = new String[capacidade];
				TelleviaLogger.getReference().addTraceListener(this);
				active = true;
				TelleviaLogger.getReference().setActive(active);
				this.capacidade = capacidade;
			}
		}

		void fechaLog() {
			if (active) {
				TelleviaLogger.getReference().removeTraceListener(this);
				this.iniFila = 0;
				this.finFila = 0;
				active = false;
			}
		}

		int mostrarLog(String[] log) throws TelleviaException {
			// Checa se a log esta vazia
			if (isVazio())
				throw new TelleviaException("Lista de Logs está Vazia.");
			if (isCheio()) {
				if (log.length < capacidade)
					throw new TelleviaException("Array passado por parâmetro não tem tamanho suficiente. [" + log.length + " < " + capacidade + "]");

			} else if (log.length < finFila - iniFila) {
				throw new TelleviaException("Array passado por parâmetro não tem tamanho suficiente. [" + log.length + " < " + (finFila - iniFila) + "]");
			}
			int inicial = iniFila;
			int count = 0;

			do {
				log[count] = logs[inicial];
				count++;
				inicial = (inicial + 1) % capacidade;
			} while (inicial != finFila);

			return 0;
		}

		int resetarLog() {
			if (logs != null) {
				iniFila = 0;
				finFila = 0;
				for (int i = 0; i < logs.length; i++) {
					logs[i] = null;
				}
			}
			return 0;
		}

		/**
		 * recriar vetor modificando do tamanho
		 */
		private void modificaCapacidade(int nCapacidade) {
			String[] aux = logs;

			logs = new String[nCapacidade];
			int inicio = iniFila;
			int i = 0;
			for (; i < nCapacidade - 1 && inicio != finFila; i++) {
				logs[i] = aux[inicio];
				inicio++;
				inicio %= capacidade;
			}
			iniFila = 0;
			finFila = i;
			capacidade = nCapacidade;
		}

		private boolean isCheio() {
			return (iniFila == (finFila + 1) % capacidade);
		}

		private boolean isVazio() {
			return (iniFila == finFila);
		}

		private void enfileira(String linhaLog) {
			if (isCheio())
				iniFila = ++iniFila % capacidade;

			logs[finFila] = linhaLog;
			finFila = ++finFila % capacidade;
		}

		/**
		 * Método chamado a cada log adicionado. Enfileira a mensagem, com data
		 * e origem, na fila em memória.
		 */
		@Override
		public void traceOcurred(int level, String origem, String logMessage,
				Date timestamp) {
			enfileira((new StringBuilder()).append(timestamp.toLocaleString()).append(": [").append(origem).append("] - ").append(logMessage).toString());
		}

		@Override
		public boolean check(int level, String origem) {
			return (origem.equals(nomeFachada) && (((level & TelleviaLoggerConst.LVL_ENTRADA) != 0) || ((level & TelleviaLoggerConst.LVL_SAIDA) != 0))) ? active
					: false;
		}

	}

	private static final int OUTRO = 0;
	private static final int ECF = 1;
	// Variáveis usadas para identificação de um dispatcher
	private int dispatchEnvio = 10000;
	private int dispatchResposta = 20000;
	private int dispatchParametro = 30000;
	public static int numInstances = 1;

	private boolean blFlagAplicaComunicacao = false;

	private String nomeFachada;
	private AComunicacao comm;
	private Map<String, String> mpConstFramework;
	private LogMemoria logMemoria;
	private boolean iniciado = false;
	private boolean contingenciaOnline = false;
	private boolean contingenciaOffline = false;
	private String tipoEnvio = "";
	private NFCe nf;
	private StringBuilder empPK_Nfce;
	private StringBuilder empCO_Nfce;
	private StringBuilder empCK_Nfce;
	private StringBuilder nomeImpressora_Nfce;
	private StringBuilder tipoAmbiente_Nfce;
	private Context context;
	
	/**
	 * Construtor definido como privado, somente o método estático
	 * inicializar(*args) será responsável para criar e manipular uma nova
	 * fachada TelleviaFrameWork.
	 * 
	 * @param strNomeInstancia
	 *            nome da instancia da fachada criada.
	 * @param strParametroInicializacao
	 *            parâmetros de inicialização da fachada. Com todos os pârametros necessários.
	 * @throws TelleviaException
	 * 
	 * @see #inicializar(String)
	 * @see #inicializar(String, String)
	 * @see #inicializar(Context, String)
	 * @see #inicializar(Context, String, String)
	 */
	private TelleviaMobile(Context context, String strNomeInstancia, String strParametroInicializacao) throws TelleviaException{
		
		this.context 	= context;
		logMemoria 		= new LogMemoria();
		mpConstFramework = new HashMap<String, String>();
		/**
		 * FECHARCOMUNICACAO = [TRUE | FALSE] se um Dispatcher deve fechar a conexao recebe um boolean [TRUE deve
		 * fechar a comunicação | FALSE não deve fechar a comunicacao] default: FALSE
		 * 
		 * LOGMEMORIA = [Inteiro positivo] Tamanho da fila que grava os logs do framework na memória RAM
		 * do Dispositivo. Se não for zero, aloca uma fila para gravar os últimos LOGMEMORIA logs do
		 * framework. Default: 0.
		 * 
		 * TRATAEXCECAO = [ TRUE | FALSE ] Trata ou não exceptions, que é o padrão para as novas api de alto nível
		 * default: FALSE
		 * 
		 * APLICACONFIGURACAO
		 * 
		 * CHAVEWSNFCE
		 * 
		 * URLWSNFCE = endereço do web service NFC-e; vazio usa o endereço do TipoAmbiente. default: ""
		 */
		mpConstFramework.put("FECHARCOMUNICACAO", "FALSE");
		mpConstFramework.put("LOGMEMORIA", "0");
		mpConstFramework.put("TRATAEXCECAO", "FALSE");
		mpConstFramework.put("APLICACONFIGURACAO", "TRUE");
		mpConstFramework.put("CHAVEWSNFCE", "");
		mpConstFramework.put("URLWSNFCE", "");
		
		nomeFachada = strNomeInstancia.equals("FRAMEWORK")?"FRAMEWORK_" + numInstances : strNomeInstancia;

		if( ! strParametroInicializacao.startsWith("@") )
			throw new TelleviaComunicacaoException("Não foi encontrado um identificador de configuração inciado por '@'.");
		
		//Verifica se foi definido o bloco de configuracao do Framework
		int iniFramework = strParametroInicializacao.indexOf("@FRAMEWORK");
		if( iniFramework != -1){
				// Pegar o identificador de configuração
				String strConfFramework = strParametroInicializacao.substring(iniFramework);
				if( strConfFramework.indexOf("(") == -1 || strConfFramework.indexOf(")") == -1)
					throw new TelleviaComunicacaoException("Formatação incorreta. Não foi identificado o '(' e o ')' que delimitam o identificador de configuração @FRAMEWORK");
				
				strConfFramework = strConfFramework.substring(0, strConfFramework.indexOf(")") + 1);
				definirValorFramework(strConfFramework);
		}
		//Filtra o bloco de configuracao para comunicacao
		final String strComunicacao;
		log(TelleviaLoggerConst.LVL_ENTRADA, "Faz nova fachada [Instancia = " + numInstances  +  "]");
		if( iniFramework == -1)
			strComunicacao = strParametroInicializacao;
		else if( iniFramework == 0)
			strComunicacao = strParametroInicializacao.substring(strParametroInicializacao.indexOf(")") + 1);
		else
			strComunicacao = strParametroInicializacao.substring(0,strParametroInicializacao.indexOf("@FRAMEWORK"));
		
		iniFramework = strComunicacao.indexOf("@");
		if(iniFramework == -1)
			comm = AComunicacao.COMUNICACAO_PADRAO;
		else{
			if( strComunicacao.indexOf("(") == -1 || strComunicacao.indexOf(")") == -1)
				throw new TelleviaComunicacaoException("Formatação incorreta. Não foi identificado o '(' e ')' que delimitam o identificador de configuração de Comunicação.");
			String strBlocoComunicacao = strComunicacao.substring(iniFramework,strComunicacao.indexOf(")") + 1);
			Map<String, String> mpComunicacao = new HashMap<String, String>();
			definirValorComunicacao(mpComunicacao, strBlocoComunicacao);
			comm = AComunicacao.getComunicacao(context, mpComunicacao);
		}
		numInstances++;
		log(TelleviaLoggerConst.LVL_SAIDA, "Nova Fachada criada!");
	}
	
	/**
	 * Método utilizado para colocar log no framework.
	 * 
	 * @param level
	 * 				nivel do log.
	 * @param msgLog
	 * 				mensagem.
	 */
	private void log(int level, String msgLog) {
		TelleviaLogger.getReference().log(level,nomeFachada,msgLog);
	}

	/**
	 * Retorna a versão do framework.
	 * 
	 * @return informações da versão do framework no formato String.
	 */
	public static String retornaVersao() {
		return String.format("%02d.%02d.%02d", MAJOR_VERISON, MINOR_VERSION, BUILD_VERSION);
	}
	
	/**
	 * Método estático para criar uma fachada e conectar-se a uma impressora.
	 * Foi definido como estático para o usuário utilizar no escopo da classe, a
	 * intenção do privado no construtor e apenas este método estático criar uma
	 * nova instância, é de poder fazer um gerenciamento interno da quantidade
	 * de objetos ligado a cada impressora. Deve-se colocar um nome ou
	 * identificar a fachada, este nome atribuido será utilizado em todas as
	 * mensagens de log no cabeçalho. Desde o momento da inicialização até o
	 * fim. Então é interessante atribui um nome, mesmo que não queira um nome,
	 * o framework atribui um para poder identificar as instâncias interna. Não
	 * será enviado junto aos comandos que são enviados para a impressora. Um
	 * detalhe a se observar em relação ao caractere '@' dentro da String
	 * "Parâmetros de Inicialização", se a String não iniciar por '@' não será
	 * inicializada com sucesso a fachada.
	 * 
	 * @param strParametroInicializacao
	 *            bloco de configuração da comunicação com o dispositivo remoto.
	 * @return O objeto retornado é uma nova instancia definido como privado na
	 *         Classe, se algum problema ocorrer na criação e TRATAEXCECAO não
	 *         for TRUE, este será retornado como null, caso não ocorra problema
	 *         será devolvida uma instancia totalmente operacional.
	 * @throws TelleviaException 
	 * 
	 * @see #inicializar(String, String) Método semelhante, porém, utiliza um
	 *      nome para identificar o log da fachada.
	 * 
	 * @see #confParametros(String) Altera as configurações da Fachada
	 */
	public static TelleviaMobile inicializar( String parametroInicializacao) throws TelleviaException {
		return inicializar("FRAMEWORK", parametroInicializacao);
	}
	
	/**
	 * Método inicializar semelhante ao inicializar 
	 * 
	 * @param nomeInstancia
	 * 			nome de identificação no cabeçario do log.
	 * @param parametroInicializacao
	 * 			bloco de configuração da fachada da forma normal. Bloco @FRAMEWORK e bloco de comunicação da impressora.
	 * @return
	 * @throws TelleviaException 
	 * 
	 * @see #inicializar(String) Método semelhante, porém não utiliza um
	 *      nome para identificar o log da fachada.
	 */
	public static TelleviaMobile inicializar( String nomeInstancia, String parametroInicializacao) throws TelleviaException {
		return inicializar(null, nomeInstancia, parametroInicializacao);
	}
	
	/**
	 * Método inicializar semelhante ao inicializar 
	 * 
	 * @param context
	 * 			ambiente de execução de aplicação android.
	 * @param parametroInicializacao
	 * 			bloco de configuração da fachada da forma normal. Bloco @FRAMEWORK e bloco de comunicação da impressora.
	 * @return
	 * @throws TelleviaException 
	 * 
	 * @see #inicializar(Context, String, String) Método semelhante, porém, utiliza um
	 *      nome para identificar o log da fachada.
	 */
	public static TelleviaMobile inicializar(Context context, String parametroInicializacao) throws TelleviaException {
		return inicializar(context, "FRAMEWORK", parametroInicializacao);
	}
	
	/**
	 * Método inicializar semelhante ao inicializar 
	 * 
	 * @param context
	 * 			ambiente de execução de aplicação android.
	 * @param nomeInstancia
	 * 			nome de identificação no cabeçario do log.
	 * @param parametroInicializacao
	 * 			bloco de configuração da fachada da forma normal. Bloco @FRAMEWORK e bloco de comunicação da impressora.
	 * @return
	 * @throws TelleviaException 
	 */
	public static TelleviaMobile inicializar(Context context, String nomeInstancia, String parametroInicializacao) throws TelleviaException {
		try {
			return new TelleviaMobile(context,nomeInstancia,parametroInicializacao);
		} catch (TelleviaComunicacaoException dce) {
			/** Verifica se ao capturar a exception, deve lançá-la */
			int pos;
			if ((pos = parametroInicializacao.indexOf("TRATAEXCECAO")) != -1) {
				final String par = parametroInicializacao.substring(pos);
				if (par.substring(par.indexOf("=") + 1).toUpperCase().startsWith("TRUE"))
					throw dce;
			}
		} catch (Exception e) {
			/**
			 * Verifica se qualquer outra exception capturada, deve lançar o erro
			 * genérico "TelleviaException". Comportamento diferente do anterior.
			 */
			int pos;
			if ((pos = parametroInicializacao.indexOf("TRATAEXCECAO")) != -1) {
				final String par = parametroInicializacao.substring(pos);
				if (par.substring(par.indexOf("=") + 1).toUpperCase().startsWith("TRUE"))
					throw new TelleviaException("Não pôde construir a fachada.[CAUSE : " + e.getMessage() + "]");
			}
		}
		return null;
	}
	

	/**
	 * Método para iniciar a comunicação com a impressora.
	 * 
	 * @return
	 * @throws TelleviaException 
	 * 
	 * @see #fecharComunicacao()
	 */
	public int iniciarComunicacao()  throws TelleviaException {
		try {
			log(TelleviaLoggerConst.LVL_SAIDA, "Inicio tentativa de conexão");
			comm.iniciar();
		} catch (TelleviaComunicacaoException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw e;
			else
				return -1;
		}
		return 0;
	}
	
	/**
	 * Método para fechar a conexão com comunicação com a impressora.
	 * @return
	 * 
	 * @see #iniciarComunicacao()
	 */
	public int fecharComunicacao()  throws TelleviaException {
		try {
			comm.fechar();
		} catch (TelleviaComunicacaoException dce) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw dce;
			return -1;
		}
		return 0;
	}

	/**
	 * Verificar check sum
	 * 
	 * @param comando
	 * @return
	 */
	public String checkSum(String comando) {
		long uszXORR = 0;
		char[] cComando = comando.toCharArray();
		char[] checkSumCalc = new char[3];

		for (int i = 0; i < comando.length(); i++) {
			uszXORR = uszXORR ^ cComando[i];
			// Garante que apenas LSB sera mantido.
			uszXORR = uszXORR & 0x00ff;
		}
		// Verificar se o caractere é de escape ou se sera maior significativo
		// vai ser igual a LSB gerando
		// proibido.
		checkSumCalc[0] = (char) uszXORR;
		checkSumCalc[1] = '\u0000';
		checkSumCalc[2] = '\u0000';

		if ((uszXORR == 0x001b) || (uszXORR == 0x001c) || (uszXORR == 0x001d)
				|| (uszXORR == 0x0000))
			checkSumCalc[1] = 0x000d;

		return new String(checkSumCalc);
	}
	
	
	/**
	 * Método para procurar os dispositivos pareados disponíveis para realizar conexão via bluetooth.
	 * 
	 * @return retorna uma lista de String contendo o MAC ADDRESS / Nome do Dispositivo Encontrado, ou null se não for possível localizá-los.
	 * @throws TelleviaException 
	 */
	public static List<String> retornaDispositivosBluetooth() throws TelleviaException {
		TelleviaLogger.getReference().log(TelleviaLoggerConst.LVL_API | TelleviaLoggerConst.LVL_ENTRADA, "DISCOVERY", "Início de discovery.");
		BluetoothAdapter mBtAdapter;
		List<String> lsDispositivos = null;
		try {
			// Inicia o Bluetooth
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();

			// Verifica se o dispositivo Android contem bluetooth
			if (mBtAdapter == null)
				throw new TelleviaComunicacaoException("Bluetooth não está presente ou está desligado.");
			else if( ! mBtAdapter.isEnabled())
				mBtAdapter.enable();
			
			// Verifica o estado do Bluetooth
			int numTentativas = 1;
			while( mBtAdapter.getState()!=BluetoothAdapter.STATE_ON){
				if(numTentativas > 10)
					throw new TelleviaComunicacaoException("Bluetooth não está presente ou está desligado.");
				numTentativas++;
				// Aguarda 100 milessegundos para a realizacao da açao
				Thread.sleep(100);
			}
			
			if (mBtAdapter.startDiscovery())
				while(!mBtAdapter.isDiscovering());
			
			mBtAdapter.cancelDiscovery();
			
			// Pega todos os dispositivos pareados
			Set<BluetoothDevice> setOfDevices = mBtAdapter.getBondedDevices();
			if (setOfDevices.isEmpty()) {
				throw new TelleviaComunicacaoException("Não foi achado nenhum dispositivo para realizar a comunicação.");
			}

			// Coloca em um vetor todas as impressoras e interfaces com no nome.
			lsDispositivos = new ArrayList<String>();
			for (BluetoothDevice bt : setOfDevices)
					lsDispositivos.add(String.format("%s [%s]",bt.getAddress(), bt.getName()));
		
		} catch (Exception e) {
			TelleviaLogger.getReference().log(TelleviaLoggerConst.LVL_API | TelleviaLoggerConst.LVL_ERRO, "DISCOVERY", "Erro ao tentar localizar algum dispositivo apto a se conectar. CAUSA[" + e.getMessage()+ "]");
		} 
		TelleviaLogger.getReference().log(TelleviaLoggerConst.LVL_API | TelleviaLoggerConst.LVL_SAIDA, "DISCOVERY", "Discovery finalizado.");
		return lsDispositivos;
		
	}
	
	
	/**
	 * Envia comandos para a impressora.
	 * @param comando String que será enviada para a impressora.
	 * @return
	 * @throws TelleviaException 
	 */
	public int enviarComando(String comando) throws TelleviaException {
		boolean ret = false;
		log(TelleviaLoggerConst.LVL_ENTRADA, "enviarComando("+ comando	+ ")");
		try {
			comm.produto = OUTRO;
			preDispatch(dispatchEnvio);

			ret = comm.escreverDados(comando);

			posDispatch(dispatchEnvio);
		} catch (TelleviaComunicacaoException dce) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw dce;
		}
		
		log(TelleviaLoggerConst.LVL_SAIDA, "enviarComando [" + ((ret) ? 0 : -1) + "]");
		return (!ret) ? -1 : 0;

	}
	
	/**
	 * Lê a resposta da impressora.
	 * @param retorno buffer que receberá a resposta da impressora.
	 * @return
	 * @throws TelleviaException 
	 */
	public int respostaComando(char[] retorno) throws TelleviaException {
		boolean ret = false;
		log(TelleviaLoggerConst.LVL_ENTRADA, "respostaComando( <Buffer de Tamanho " + retorno.length	+ ">)");
		try {

			preDispatch(dispatchResposta);
			
			ret = comm.lerDados(retorno);

			posDispatch(dispatchResposta);
		} catch (TelleviaException dce) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw dce;
		}
		
		log(TelleviaLoggerConst.LVL_SAIDA, "respostaComando [" + new String(retorno).trim() + "] >> " + ((ret) ? 0 : -1) +" <<");
		return (!ret) ? -1 : 0;
	}


	/**
	 * Envia e resposta comando para a impressora.
	 * @param comando String que será enviada para a impressora.
	 * @param retorno
	 * @return
	 * @throws TelleviaException 
	 */
	public int enviarResponderComando(String comando, char[] retorno) throws TelleviaException {
		int ret = enviarComando(comando);
		if(ret == 0){
			ret = respostaComando(retorno);
		}
		return ret;
	}
	
	/**
	 * Verifica o estado atual da flag de conexão, está na Comunicadora o objeto
	 * de comunicação.
	 * 
	 * @return 0 se a comunicação está online e -1 se a comunicação está offline.
	 */
	public int retornarStatusConexao(){
		return comm.isConnected()?0:-1;
	}

	/**
	 * Método para retornar equipamento conectado ao Smartphone e suas
	 * configurações definidas.
	 * 
	 * @param paramConf
	 *            String que informa quais parâmetros serão retornados.
	 * @param ValorRet
	 *            Retorno com as informaçoes solicitadas.
	 * @return
	 * @throws TelleviaException 
	 */
	public int retornarParametros(String paramConf, String[] ValorRet) throws TelleviaException {
		try {
			if(!paramConf.trim().startsWith("@"))
				throw new TelleviaException("Parametro inválido, deve iniciar por @.");
			
			int posValorRet = 0;
			
			// Pegar o identificador de configuração.
			String param[] = paramConf.split("[@; ]+");
			for (int idx = 1; idx < param.length; idx++) {
				String strConf = param[idx];
				if(strConf.trim().equals("")) continue;

				if(strConf.indexOf("(") == -1  || strConf.indexOf(")") == -1 )
					throw new TelleviaComunicacaoException("Parametro incorreto. Não foi identificado o '(' e o ')' que delimitam o identificador de configuração @FRAMEWORK");
			

				if(strConf.startsWith("FRAMEWORK")){
					String strParametros[] = param[idx].substring(param[idx].indexOf("(")+1).split("[(),]+");
					String strValor;
					for (int j = 0; j < strParametros.length; j++) {
						if(strParametros[j].trim().equals(""))
							continue;
						strValor = mpConstFramework.get(strParametros[j]);
						if( strValor == null)
							throw new TelleviaComunicacaoException("Parametro incorreto. Não foi possível encontrar a chave '" + strParametros[j] + "' no identificador de configuração @FRAMEWORK"); 
						
						ValorRet[posValorRet] = strValor;
						posValorRet++;
					}
				}else if(strConf.startsWith("SOCKET")  || strConf.startsWith("BLUETOOTH") ){
					String strParametros[] = param[idx].substring(param[idx].indexOf("(")+1).split("[(),]+");
					String strValor;
					for (int j = 0; j < strParametros.length; j++) {
						if(strParametros[j].trim().equals(""))
							continue;
						strValor = comm.getParameter(strParametros[j]);
						
						if( strValor == null)
							throw new TelleviaComunicacaoException("Parametro incorreto. Não foi possível encontrar a chave '" + strParametros[j] + "' no identificador de configuração @FRAMEWORK"); 
						
						ValorRet[posValorRet] = strValor;
						posValorRet++;
					}					
				}else
					throw new TelleviaException("Configuração incorreta ou inexistente. ["+strConf+"].");
			}

		} catch (TelleviaException de) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw de;
			return -1;
		} catch (Exception e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw new TelleviaException("Erro ao pegar os parâmetros. [CAUSE :" + e.getMessage() + "]");
			return -1;
		}
		return 0;
	}
	
	/**
	 * Método para retornar o parâmetro de configuração do bloco de configuração @FRAMEWORK.
	 * @param strParametro Nome do parâmetro que deseja retornar.<p>
	 * <li>FECHARCOMUNICACAO
	 * <li>LOGMEMORIA
	 * <li>TRATAEXCECAO
	 * <li>APLICACONFIGURACAO
	 * <li>CHAVEWSNFCE<br>
	 * 
	 * @return De acordo com o parâmetro enviado, será devolvida ou o <i>valor</i> da <b>chave</b> ou o valor <b>null</b>, case o parâmetro passado não exista entre as <b>chaves</b> de configuração.
	 */
	public String retornarParametroFramework(String strParametro){
		return ((strParametro != null) && (mpConstFramework.containsKey(strParametro))) ? mpConstFramework.get(strParametro) : null;
	}
	
	/**
	 * Método para retornar o parâmetro de configuração do bloco de configuração do Tipo de Comunicação.
	 * @param strParametro Nome do parâmetro que deseja retornar. 
	 * @return De acordo com o parâmetro enviado, será devolvida ou o <i>valor</i> da <b>chave</b> ou o valor <b>null</b>, case o parâmetro passado não exista entre as <b>chaves</b> de configuração.
	 */
	public String retornarParametroComunicacao(String strParametro){
		String s = null;
		try {
			if(strParametro != null)
				s = comm.getParameter(strParametro);
		} catch (TelleviaComunicacaoException dce) {
		}
		return s;
	}
	
	/**
	 * @param tipoComando
	 *            COMANDO do tipo 'F' -> FISCAL.
	 * @param comando
	 *            COMANDO sendo os três primeiros digitos o código decimal e os demais o parâmetros, caso
	 *            haja.(Exemplo: "180")
	 * @param retorno
	 *            RESPOSTA do comando enviado à impressora fiscal.
	 * @return
	 * 
	 * @see #enviarComando_FS_R(String, char[]) Da mesma forma faz uma chamada de acesso não fiscal.
	 * @see #enviarComando_FS_F(String, char[]) Da mesma forma faz uma chamada de acesso fiscal.
	 * @see #enviarComando_FS_C(String, char[]) Da mesma forma faz uma chamada de acesso de configuração.
	 * @throws TelleviaException 
	 * 
	 */
	public int enviarComando_FS(String tipoComando,	String comando, char[] retorno) throws TelleviaException{
		int ret = -1;
		try{
			final char caracterComand = (char) Integer.parseInt(comando.substring(0, 3));
			final String strParametro = comando.substring(3);
	
			String strCmdBaixoNivel = (char) 0x001C + tipoComando
					+ caracterComand + strParametro;
	
			strCmdBaixoNivel += checkSum(strCmdBaixoNivel);
	
			ret = enviarComando(strCmdBaixoNivel);
			if (ret == 0) {
				comm.produto = ECF;
				ret = respostaComando(retorno);
			}
			
			String strRet = new String(retorno);
			
			int posRet = strRet.indexOf(":");
			
			if(posRet == -1)
				throw new TelleviaECFException(-1,"Impressora obteve um erro na recepção e não pode completar a resposta. [Retorno : " + new String(retorno) + "]"); 
			
			strRet = strRet.substring(posRet);
			log(TelleviaLoggerConst.LVL_API | TelleviaLoggerConst.LVL_ENTRADA, "Retorno -> '" + strRet + "'" );
			if (!strRet.startsWith(":00000") && !tipoComando.equals("R")) {
				int iCod = Integer.parseInt(strRet.substring(1, 6));
				throw new TelleviaECFException(iCod, "Impressora recebeu o comando mas retornou erro. [Retorno : " + new String(retorno) + "]");
			}
			if ((strRet.charAt(0) == ':') && (strRet.charAt(6) == '4') && (strCmdBaixoNivel.length() > 2) && (tipoComando.equals("F"))){
				ret = aguardaCompactacao(retorno);
			}
		}catch(TelleviaException de){
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw de;
			return -1;
		}
		return ret;
	}

	/**
	 * @param comando
	 *            COMANDO sendo os três primeiros digitos o código decimal e os demais o parâmetros, caso
	 *            haja.(Exemplo: "180")
	 * @param retorno
	 *            RESPOSTA do comando enviado à impressora fiscal.
	 * @return
	 * 
	 * @see #enviarComando_FS(String, String, char[])
	 * @see #enviarComando_FS_F(String, char[])
	 * @see #enviarComando_FS_C(String, char[])
	 */
	public int enviarComando_FS_R(String comando, char[] retorno) {
		return enviarComando_FS("R", comando, retorno);
	}
	
	/**
	 * @param comando
	 *            COMANDO sendo os três primeiros digitos o código decimal e os demais o parâmetros, caso
	 *            haja.(Exemplo: "180")
	 * @param retorno
	 *            RESPOSTA do comando enviado à impressora fiscal.
	 * @return
	 * 
	 * @see #enviarComando_FS(String, String, char[])
	 * @see #enviarComando_FS_R(String, char[])
	 * @see #enviarComando_FS_C(String, char[])
	 */
	public int enviarComando_FS_F(String comando, char[] retorno) {
		return enviarComando_FS("F", comando, retorno);
	}
	
	/**
	 * @param comando
	 *            COMANDO sendo os três primeiros digitos o código decimal e os demais o parâmetros, caso
	 *            haja.(Exemplo: "180")
	 * @param retorno
	 *            RESPOSTA do comando enviado à impressora fiscal.
	 * @return
	 * 
	 * @see #enviarComando_FS(String, String, char[])
	 * @see #enviarComando_FS_F(String, char[])
	 * @see #enviarComando_FS_R(String, char[])
	 */
	public int enviarComando_FS_C(String comando, char[] retorno) {
		return enviarComando_FS("C", comando, retorno);
	}
	
	/**
	 * Consulta o status da impressora até que a compactação termine.
	 */
	private int aguardaCompactacao(char[] retorno) {
		char[] chStatus = new char[2];
		chStatus[0] = (char) 29;
		chStatus[1] = (char) 6;
		int iRetorno = 0;
		while (enviarComando(new String(chStatus)) >= 0) {
			log(TelleviaLoggerConst.LVL_API, "Aguardando Compactação");
			for (int idx = 0; idx < retorno.length; idx++) {
				retorno[idx] = 32;
			}
			iRetorno = respostaComando(retorno);
			if (iRetorno < 0)
				return -1;
			if ((retorno[6] == '0') || (retorno[6] == '8')) {
				try{
					Thread.sleep(1000);
				}catch (InterruptedException e) {
					throw new TelleviaException("Aguarda Compactação com erro. [CAUSE : " + e.getMessage() + "]");
				}
				return iRetorno;
			} else {
				try{
					Thread.sleep(200);
				}catch (InterruptedException e) {
					throw new TelleviaException("Aguarda Compactação com erro. [CAUSE : " + e.getMessage() + "]");
				}
			}
		}
		return -1;
	}

	/**
	 * Procedimento para alterar os parâmetros de configuração tanto da fachada
	 * como do driver de comunicação com o dispostivo remoto. Formatando a
	 * String de parâmetros da forma abaixo será possível alterar todos os
	 * parâmetros de inicialização da Fachada e do dispositivo de comunicação.
	 * <p>
	 * <pre>
	 *  "@FRAMEWORK(TRATAEXCECAO=TRUE;APLICACONFIGURACAO=TRUE;LOGMEMORIA=20)".
	 * </pre>
	 * </p>
	 * Segue uma explicação dos parâmetros:
	 * <li><b>FECHARCOMUNICACAO</b> = [TRUE | FALSE] se um Dispatcher deve
	 * fechar a conexao recebe um boolean [TRUE deve fechar a comunicação |
	 * FALSE não deve fechar a comunicacao] default: FALSE
	 * <li><b>LOGMEMORIA</b> = [Inteiro positivo] Tamanho da fila que grava os
	 * logs do framework na memória RAM do Dispositivo. Se não for zero, aloca
	 * uma fila para gravar os últimos LOGMEMORIA logs do framework. Default: 0.
	 * <li><b>TRATAEXCECAO</b> = [ TRUE | FALSE ] Trata ou não exceptions, que é
	 * o padrão para as novas api de alto nível default: FALSE
	 * <li><b>APLICACONFIGURACAO</b>
	 * <li><b>CHAVEWSNFCE</b>:
	 * 
	 * <pre>
	 *  O bloco de comunicação (por exemplo @SOCKET(...) ou @BLUETOOTH(...)) recebe
	 *  parâmetros no formato CHAVE=VALOR separados por ';'.
	 * 
	 * <b>Obs:</b> se informado mais de uma vez qualquer parâmetro, o desenvolvedor deve ter em mente que sempre o ultimo encontrado será guardado. 
	 * </pre>
	 * 
	 * @param paramConf
	 *            String que contem todos os parâmetros de configuração para a
	 *            fachada e o dispositivo de comunicação.
	 * @return Se não for lançada exceptions a configuração foi satisfatória.
	 * @throws TelleviaException 
	 * @see #retornarParametros(String, String[])
	 */
	public int confParametros(String paramConf) throws TelleviaException {
		try{
			if (!paramConf.startsWith("@"))
				throw new TelleviaComunicacaoException("Não foi identificado um identificador de configuração inciado por '@'.");
	
			// Verifica se foi definido o bloco de configuracao do Framework
			String strConfFramework;
			int iniFramework = paramConf.indexOf("@FRAMEWORK");
			if (iniFramework != -1) {
				// Pegar o identificador de configuração
				strConfFramework = paramConf.substring(iniFramework);
	
				if( strConfFramework.indexOf(")") == -1 || strConfFramework.indexOf("(") == -1 )
					throw new TelleviaComunicacaoException("Formatação incorreta. Não foi identificado o '(' e ')' que delimitam o identificador de configuração @FRAMEWORK");
							
				strConfFramework = strConfFramework.substring(0, strConfFramework.indexOf(")") + 1);
				definirValorFramework(strConfFramework);
			}
	
			// Filtra o bloco de configuracao para comunicacao
			final String strComunicacao;
			if (iniFramework == -1)
				strComunicacao = paramConf;
			else if (iniFramework == 0)
				strComunicacao = paramConf.substring(paramConf.indexOf(")") + 1);
			else
				strComunicacao = paramConf.substring(0, paramConf.indexOf("@FRAMEWORK"));
	
			iniFramework = strComunicacao.indexOf("@");
	
			if (iniFramework != -1) {
				String strBlocoComunicacao = "";
				if( strComunicacao.indexOf("(") == -1 || strComunicacao.indexOf(")") == -1)
					throw new TelleviaComunicacaoException("Formatação incorreta. Não foi identificado o '(' e ')' que delimitam o identificador de configuração de Comunicação.");
							
				strBlocoComunicacao = strComunicacao.substring(iniFramework,strComunicacao.indexOf(")") + 1);
	
				Map<String, String> mpComunicacao = new HashMap<String, String>();
				definirValorComunicacao(mpComunicacao, strBlocoComunicacao);
	
				if (comm == null)
					comm = AComunicacao.getComunicacao(context,mpComunicacao);
				else {
					Iterator<String> itKey = mpComunicacao.keySet().iterator();
					String chave;
					while (itKey.hasNext()) {
						chave = itKey.next();
						definirValorComunicacao(chave, mpComunicacao.get(chave));
					}
				}
				blFlagAplicaComunicacao = true;
			}
			
			posDispatch(dispatchParametro);
		}catch (TelleviaComunicacaoException dce) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				throw dce;
			return -1;
		}
		return 0;
	}

	private void definirValorComunicacao(Map<String, String> mpComunicacao, String strComunicacao) {
		String[] valores;
		int i;

		String[] argsConf = strComunicacao.split("@|\\(|\\)|;");

		if ((argsConf.length < 3) || (argsConf[1].trim().equals(""))) {
			throw new TelleviaComunicacaoException("Não foi encontrado parâmetros para o identificador de Comunicação.");
		}

		for (i = 2; i < argsConf.length; i++) {
			if (argsConf[i].trim().equals("")) {
				throw new TelleviaComunicacaoException("Parâmetro de inicialização incorreto! Cheque o parâmetro " + (i - 1)
						+ " do identificador de Comunicação.");
			}
			valores = argsConf[i].split("=");
			if (valores.length != 2) {
				throw new TelleviaComunicacaoException("Parâmetro de inicialização incorreto! Cheque o parâmetro " + (i - 1)
						+ " do identificador de Comunicação.");
			}
			mpComunicacao.put(valores[0].toUpperCase().trim(), valores[1]);
		}
		if(!mpComunicacao.containsKey("NOME"))
			mpComunicacao.put("NOME", "##" +numInstances);
		mpComunicacao.put("TIPO", argsConf[1].toUpperCase());
	}

	private void definirValorFramework(String strConfFramework) {
		String[] valores;
		int i;

		String[] argsConf = strConfFramework.split("@FRAMEWORK|\\(|\\)|;");

		if (argsConf.length < 3) {
			throw new TelleviaComunicacaoException("Não foi encontrado parâmetros para o identificador @FRAMEWORK. Pelo menos um deve ser configurado.");
		}

		for (i = 2; i < argsConf.length; i++) {
			if (argsConf[i].trim().equals("")) {
				throw new TelleviaComunicacaoException("Parâmetro de inicialização incorreto! Cheque o parâmetro " + (i - 1)
						+ " do identificado @FRAMEWORK.");
			}
			
			int pos;
			if((pos = (argsConf[i].indexOf('='))) <= 0){
				throw new TelleviaComunicacaoException("Parâmetro de inicialização incorreto! Cheque o parâmetro " + (i - 1)
						+ " do identificado @FRAMEWORK.");
			}
			final String chave = argsConf[i].substring(0,pos);
			final String valor = argsConf[i].substring(pos+1);
				
			if(!mpConstFramework.containsKey(chave.toUpperCase().trim())){
				throw new TelleviaComunicacaoException("Parâmetro do identificado @FRAMEWORK inesistente! Parametro["+chave+"="+valor+"]");
			}
			mpConstFramework.put(chave.toUpperCase().trim(), valor);
			
			if(chave.equalsIgnoreCase("LOGMEMORIA")){
				int capacidade = Integer.parseInt(valor);
				if(capacidade > 0)
					logMemoria.iniciaLog(capacidade);
				else if(capacidade == 0)
					logMemoria.fechaLog();
			}
		}

	}

	private void definirValorComunicacao(String strChave, String strValor) throws TelleviaException {
		comm.setParameter(strChave, strValor);
	}

	/**
	 * @hide
	 */

	public void setContext(Context context) {
		this.context = context;
		comm.setContext(context);
	}

	private void construtor() {

		nf = new NFCe();
		iniciado = true;
	}

	void GerarXML() throws TelleviaException {

		if (!iniciado)
			construtor();

		try {
			nf.GerarXmlAuxiliar();
		} catch (TelleviaException e) {
			throw e;
		}
	}


	public int RegAlterarValor_NFCe(final String StrTagNFCe,final String StrValorTagNFCe) throws TelleviaException {
		if (!iniciado)
			construtor();

		int i;
		try {
			nf.GerarXmlAuxiliar();
			i = nf.RegAlterarValor_NFCe(StrTagNFCe, StrValorTagNFCe);
			log(TelleviaLoggerConst.LVL_SAIDA, "RegAlterarValor_NFCe [ Registro alterado com sucesso. " + "Tag: "+ StrTagNFCe +" | " + "Valor: "+ StrValorTagNFCe +"]");

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "RegAlterarValor_NFCe [ " + e.getMessage().toString() + "]");
				throw e;
			}else
				i = nf.erro;
		}
		return i;
	}

	public int regRetornarValor_NFCe( String pszTagNFCe,  char[] pszValorRetTagNFCe)  throws TelleviaException {
		if (!iniciado)
			construtor();

		int i;
		try {
			nf.GerarXmlAuxiliar();
			i = nf.retornarValorTag_Nfce(pszTagNFCe, pszValorRetTagNFCe);
			log(TelleviaLoggerConst.LVL_SAIDA, "regRetornarValor_NFCe [ Registro encontrado. " + "Tag: "+ pszTagNFCe +" | " + "Valor: "+ String.valueOf(pszValorRetTagNFCe) +"]");

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "regRetornarValor_NFCe [ " + e.getMessage().toString() + "]");
				throw e;
			}else
				i = nf.erro;
		}
		return i;
	}

	public int aCFAbrir_NFCe( String pszCPF, String pszNome, String pszLgr, String psznro, String pszBairro,
			String pszcMun, String pszMunicipio, String pszUF, String pszCEP) throws TelleviaException {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			String[] valor = new String[] { pszCPF, pszNome, pszLgr, psznro,
					pszBairro, pszcMun, pszMunicipio, pszUF, pszCEP };

			nf.abrirNFCePersistencia(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFAbrir_NFCe [ Registrado com sucesso " + valor + "]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFAbrir_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFAbrirNumSerie_NFCe(String pszNNF,String pszNSerie, String pszCPF, String pszNome, String pszLgr,
			String pszNro, String pszBairro, String pszcMun,	String pszMunicipio, String pszUF, String pszCEP) {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			String[] valor = new String[] { pszNNF, pszNSerie, pszCPF, pszNome,
					pszLgr, pszNro, pszBairro, pszcMun, pszMunicipio,
					pszUF, pszCEP };

			nf.abrirNumSeriePersistencia(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFAbrirNumSerie_NFCe [ Registrado com sucesso, " + "Nnf "+ pszNNF + " e " + "Série "+ pszNSerie + " ]");
			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFAbrirNumSerie_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFVender_NFCe(String pszCargaTributaria,String pszQuantidade, String pszPrecoUnitario, String pszTipoDescAcresc,
			String pszValorDescAcresc,String pszCodigoItem, String pszUnidadeMedida,String pszDescricaoItem) throws TelleviaException {
		if (!iniciado)
			construtor();

		try {
			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCargaTributaria, pszQuantidade, pszPrecoUnitario,
					pszTipoDescAcresc, pszValorDescAcresc, pszCodigoItem, pszUnidadeMedida, pszDescricaoItem };
			nf.venderNFCePersistencia(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFVender_NFCe [ Registrado com sucesso " + valor + "]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFVender_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfICMS00_NFCe(String pszOrig, String pszCST, String pszModBC,String pszpICMS) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszOrig, pszCST, pszModBC, pszpICMS };
			nf.configIcms00(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfICMS00_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfICMS00_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfICMS40_NFCe(String pszOrig, String pszCST, String pszvICMSDeson, String pszMotDesICMS) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszOrig, pszCST, pszvICMSDeson, pszMotDesICMS };
			nf.configIcms40(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfICMS40_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfICMS40_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfICMS60_NFCe(String pszOrig, String pszCST, String pszvBCSTRet, String pszvICMSSTRet) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszOrig, pszCST, pszvBCSTRet, pszvICMSSTRet };
			nf.configIcms60(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfICMS60_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfICMS60_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfPisAliq_NFCe(String pszCST, String pszpPIS) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST, pszpPIS};
			nf.configPisAliq(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisAliq_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisAliq_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfPisQtde_NFCe(String pszCST, String pszvAliqProd) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST, pszvAliqProd};
			nf.configPisQtde(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisQtde_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisQtde_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfPisNT_NFCe(String pszCST) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST };
			nf.configPisNT(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisNT_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisNT_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfPisOutr_NFCe(String pszCST, String pszpPIS,String pszvAliqProd) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST, pszpPIS , pszvAliqProd};
			nf.configPisOutr(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisOutr_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfPisOutr_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfCofinsAliq_NFCe(String pszCST, String pszpCOFINS) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST, pszpCOFINS };
			nf.configCofinsAliq(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinsAliq_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinsAliq_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfCofinsQtde_NFCe(String pszCST, String pszvAliqProd) {

		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST, pszvAliqProd };
			nf.configCofinsQtde(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinQtde_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinQtde_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfCofinsNT_NFCe( String pszCST) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST };
			nf.configCofinsNT(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinsNT_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinsNT_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFConfCofinsOutr_NFCe(String pszCST,String pszpCOFINS, String pszvAliqProd) {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszCST, pszpCOFINS, pszvAliqProd };
			nf.configCofinsOutr(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinsOutr_NFCe [ Registrado com sucesso ]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFConfCofinsOutr_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}
	
	public int aCFVenderCompleto_NFCe(String pszCargaTributaria, String pszQuantidade, String pszPrecoUnitario,
			String pszTipoDescAcresc, String pszValorDescAcresc, String pszCodigoItem, String pszNCM, String pszCFOP, String pszUnidadeMedida,
			String pszDescricaoItem, String pszUsoFuturo) throws TelleviaException {
	
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			nf.venderCompletoNFCePersistencia(pszCargaTributaria, pszQuantidade, pszPrecoUnitario, pszTipoDescAcresc, pszValorDescAcresc,
					pszCodigoItem, pszNCM, pszCFOP, pszUnidadeMedida, pszDescricaoItem, pszUsoFuturo);

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFVenderCompleto_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFTotalizar_NFCe(String pszTipoDescAcresc,String pszValorDescAcresc) throws TelleviaException {

		if (!iniciado)
			construtor();
		try {
			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszTipoDescAcresc, pszValorDescAcresc };
			nf.totalizarNFCePersistencia(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFTotalizar_NFCe [ Registrado com sucesso " + valor + "]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFTotalizar_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}
	
	public int aCFEfetuarPagamento_NFCe(String pszFormaPgto,String pszValor) throws TelleviaException {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			String[] valor = new String[] { pszFormaPgto, pszValor };
			nf.pagarNFCePersistencia(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFEfetuarPagamento_NFCe [ Registrado com sucesso " + valor + "]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFEfetuarPagamento_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int tCFEncerrar_NFCe(String pszInfoAdic) throws TelleviaException {

		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			
			nf.encerrarNFCePersistencia("pszInfoAdic", pszInfoAdic);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFEncerrar_NFCe [ Registrado com sucesso " + pszInfoAdic +"]");

			
			 
			tipoEnvio = "NFCE";
			
			if(nf.pesquisarValor("IDE\\tpEmis").equals("9"))
				iniciarContingenciaOnline(109);
			else
				GerarXML_migrate();
			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFEncerrar_GNE [ " + "Erro: " + e.getMessage() + "]");
				throw e;
			}else
				return nf.erro;
		}

	}
	
	public int tCFEncerrarConfigMsg( String pszInfoAdic, String pszInfoFisco) throws TelleviaException {
		if (!iniciado)
			construtor();
		try {
			nf.GerarXmlAuxiliar();

			String[] valor = new String[] { pszInfoAdic, pszInfoFisco };
			
			nf.encerrarNFCeConfigMsgPersistencia(valor);
			log(TelleviaLoggerConst.LVL_SAIDA, "tCFEncerrarConfigMsg [ Registrado com sucesso]");
			tipoEnvio = "NFCE";
			if(nf.pesquisarValor("IDE\\tpEmis").equals("9"))
				iniciarContingenciaOnline(109);
			else
				GerarXML_migrate();
			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tCFEncerrarConfigMsg [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}


	public int aCFCancelarItem_NFCe(String pszNumItem) throws TelleviaException {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			nf.cancelarItemNFCePersistencia(pszNumItem);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarItem [ Cancelado com sucesso item" + pszNumItem + "]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarItem [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFCancelarItemParcial_NFCe(String pszNumItem, String pszQuant) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.cancelarItemParcialNFCePersistencia(pszNumItem, pszQuant);


			log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarItemParcial_NFCe  [ Cancelado com sucesso item" + pszNumItem + "]");

			return 1;

		} catch (TelleviaException exc) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarItemParcial_NFCe [ " + "Erro: " + exc.getMessage() +"]");
				throw exc;
			}else
				return nf.erro;

		}
	}

	public int aCFLancarDescontoItem_NFCe(String iNumeroItem,
			String pszTipoDesc, String pszValorDesconto) throws TelleviaException {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			nf.gerarDescAcrescNFCePersistencia(iNumeroItem, pszTipoDesc, pszValorDesconto, "DESCONTO");

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFDesconto_NFCe [ Desconto cadastrado com sucesso, item:" + iNumeroItem + "]");
			
			return 1;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFDesconto_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}

	}

	public int aCFLancarAcrescimoItem_NFCe(String iNumeroItem,String pszTipoAcrescimo, String pszValorAcrescimo)
			throws TelleviaException {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			nf.gerarDescAcrescNFCePersistencia(iNumeroItem, pszTipoAcrescimo, pszValorAcrescimo, "ACRESCIMO");

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFLancarAcrescimoItem_NFCe [ Acrescimo cadastrado com sucesso, item:"+ iNumeroItem + "]");

			return 1;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFLancarAcrescimoItem_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFCancelarDescontoItem_NFCe(String iNumeroItem) throws TelleviaException {
		if (!iniciado)
			construtor();
		try {

			nf.GerarXmlAuxiliar();
			nf.cancelarDescAcrescNFCePersistencia(iNumeroItem, "DESCONTO");

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarDescontoItem_NFCe [ Cancelamento desconto cadastrado com sucesso, item:" + iNumeroItem + "]");

			return 1;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarDescontoItem_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	public int aCFCancelarAcrescimo_NFCe(String iNumeroItem) throws TelleviaException {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.cancelarDescAcrescNFCePersistencia(iNumeroItem, "ACRESCIMO");

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarAcrescimo_NFCe [ Acrescimo desconto cadastrado com sucesso, item:"+ iNumeroItem + "]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFCancelarAcrescimo_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int aCFEstornarPagamento_NFCe(String pszFormaPgtoEstornado,String pszFormaPgtoEfetivado, String pszValor) throws TelleviaException {


		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.gerarEstornoNFCePersistencia(pszFormaPgtoEstornado, pszFormaPgtoEfetivado, pszValor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFEstornarPagamento_NFCe [ Estorno do pagamento " + pszFormaPgtoEstornado + ", realizado com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFEstornarPagamento_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int aCFIdentificarConsumidor_NFCe(String pszCPF, String pszNome, String pszLgr, String psznro, String pszBairro, String pszcMun, String pszMunicipio, String pszUF, String pszCEP, String pszEmail) throws TelleviaException {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.identificarConsumidorNFCEPersistencia(pszCPF, pszNome, pszLgr, psznro, pszBairro, pszcMun, pszMunicipio, pszUF, pszCEP, pszEmail);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFIdentificarConsumidor_NFCe [ Identificação do consumidor " + pszNome + ", realizado com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFIdentificarConsumidor_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int tCFInutilizar_NFCe(String psznNFInic, String psznNFFim, String pszNSerie, String pszJustificativa) throws TelleviaException {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			String[] xmlResp = new String[1];
			String xmlEnvio = nf.inutilizarNFCe(psznNFInic, psznNFFim, pszNSerie, pszJustificativa);
			xmlEnvio = xmlEnvio.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n",	"");


			envioWSDadosXMLAuxiliar(xmlEnvio, "", xmlResp, false, true);

			log(TelleviaLoggerConst.LVL_SAIDA, "tCFInutilizar_NFCe [ Inutilização nota " + psznNFInic + " a nota " + psznNFFim + " da série " + pszNSerie + ", realizado com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tCFInutilizar_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int rInfoEstendida_NFCe(String pszIndice, char[] pszRetorno) throws TelleviaException {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.retornarInfoEstendida(pszIndice, pszRetorno);

			log(TelleviaLoggerConst.LVL_SAIDA, "rInfoEstendida_NFCe [ Indice " + pszIndice + ", Retorno estendido " + String.valueOf(pszRetorno) + "]");

			return 0;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rInfoEstendida_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int rCFVerificarStatus_NFCe() throws TelleviaException {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			int resposta = nf.retornarEstadoNFCe();

			log(TelleviaLoggerConst.LVL_SAIDA, "rCFVerificarStatus_NFCe [ Estado atual " + resposta + "]");

			return resposta;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rCFVerificarStatus_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int aCFIdentificarTransportadora_NFCe(String pszCPF_CNPJ,
			String pszNome, String pszIE, String pszEndereco, String pszMunicipio, String pszUF) throws TelleviaException {


		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			String[] valor = new String[] { pszCPF_CNPJ, pszNome, pszIE,
					pszEndereco, pszMunicipio, pszUF };
			nf.identificarTranspNFCePersistencia(valor);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFIdentificarTransportadora_NFCe [ Transportadora identificada " + pszNome + " com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFIdentificarTransportadora_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	private int GerarArquivoFormatadoNF_NFCe(String strPathXML,	String strBufferRetornoWS, int iNumColunas, int iTipoNF,
			StringBuffer strBufferImpressao, String modeloImpressora, String parametro, String linkQRCode) throws TelleviaException {

		if (!iniciado) 
			construtor();

		try {

			nf.GerarXmlAuxiliar();

			nf.gerarArquivoFormatado_Nfce(strPathXML,strBufferRetornoWS,iNumColunas,strBufferImpressao,modeloImpressora, parametro, linkQRCode);

			String arquivoFormat = strBufferImpressao.toString();

			nf.gerarArquivo(arquivoFormat, ".LayoutPersistencia.txt");

			enviarComando(arquivoFormat);

			log(TelleviaLoggerConst.LVL_SAIDA, "GerarArquivoFormatadoNF_NFCe [Arquivo gerado com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "GerarArquivoFormatadoNF_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw new TelleviaException("Erro: " + e.getMessage());
			}else
				return nf.erro;

		}
	}

	private int GerarArquivoFormatadoCanc_NFCe(String nomeXMlCanc, String retornoWS, String modeloImpressora, boolean contingencia) throws TelleviaException {

		if (!iniciado) 
			construtor();

		try {

			nf.GerarXmlAuxiliar();

			StringBuffer strBufferImpressao = new StringBuffer();

			nf.gerarArquivoFormatadoCancNFCe(nomeXMlCanc, retornoWS, strBufferImpressao,modeloImpressora, contingencia);

			String arquivoFormat = strBufferImpressao.toString();
			nf.gerarArquivo(arquivoFormat, ".LayoutPersistencia.txt");

			enviarComando(arquivoFormat);

			log(TelleviaLoggerConst.LVL_SAIDA, "GerarArquivoFormatadoCanc_NFCe [Arquivo gerado com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "GerarArquivoFormatadoCanc_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;

		}
	}

	protected String GerarXML_migrate() throws TelleviaException {
		if (!iniciado)
			construtor();
		try {
			StringBuffer bufferenvio = new StringBuffer();

			contingenciaOnline = false;

			String[] xmlResp = new String[1];
			String xmlEnvio = nf.gerarXmlEnvio();
			xmlEnvio = xmlEnvio.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");


			String nnfEnviado = nf.pesquisarValor("IDE\\nNF");
			String[] strXmlResp = envioWSDadosXMLAuxiliar(xmlEnvio, "", xmlResp, true, true);
			//Incrementa numero da nota, se uma contingência já não o incrementou no envio
			int nnfIncrementado = Integer.valueOf(nf.pesquisarValor("IDE\\nNF"));
			nnfIncrementado++;
			if (nf.pesquisarValor("IDE\\nNF").equals(nnfEnviado))
				nf.RegAlterarValor_NFCe("IDE\\nNF", String.valueOf(nnfIncrementado));

			if(!contingenciaOffline && !contingenciaOnline  && !nf.pesquisarValor("CONFIGURACAO\\ImpressaoCompleta").equals("2"))
				GerarArquivoFormatadoNF_NFCe("EnvioWS.xml", strXmlResp[0], 48, 0, bufferenvio, nomeImpressora_Nfce.toString(),"",""); 
			else
				nf.gerarQRCodeNFCe("EnvioWS.xml", strXmlResp[0], nomeImpressora_Nfce.toString());


			log(TelleviaLoggerConst.LVL_SAIDA, "GerarXML_migrate"+ "["+"Método interno" + " - " + "Realizado com sucesso"+ "]");
			return xmlEnvio;

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "GerarXML_migrate"+ "[ "+"Método interno" + " - " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else 
				return "" + nf.erro;

		}
	}

	private void iniciarContingenciaOnline (  int codigo ){
		String[] strXmlResp = new String[1];
		StringBuffer bufferenvio = new StringBuffer();
		log(TelleviaLoggerConst.LVL_ENTRADA, "Contingencia Online");

		if (!iniciado)
			construtor();



		memorizarInformacoesEnvio();

		String xml = "";
		String[] xmlResp = new String[1];
		String nnf = nf.pesquisarValor("IDE\\nNF");
		int nnfIncrementado = Integer.valueOf(nnf);
		if(tipoEnvio.equals("CANC") )
			iniciarContingenciaOnlineCanc(codigo,xml);
		else{
			if (codigo == 108){		 

				String cancAutoma = nf.pesquisarValor("CONFIGURACAO\\CancInutilizaAutomatico");
				xml = nf.gerarXmlEnvio();
				xml = nf.contingencia(false);

				String xmlContingencia = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");
				xmlContingencia = xmlContingencia.substring(0, xmlContingencia.length()-2);
				if(cancAutoma.equals("0")){		 
					envioWSDadosXMLAuxiliar(xmlContingencia, "", xmlResp, true, true);
				}
				else{
					nnfIncrementado++;
					nf.RegAlterarValor_NFCe("IDE\\nNF", String.valueOf(nnfIncrementado));

					String serie = nf.pesquisarValor("IDE\\Serie");
					envioWSDadosXMLAuxiliar(xmlContingencia, "<SubstituirDocumento><nNF>" + nnfIncrementado + "</nNF><serie>" + serie +"</serie></SubstituirDocumento>", xmlResp, true, true);
				}
			}else{
				xml = nf.gerarXmlEnvio();
				xml = nf.contingencia(false);

				String xmlContingencia = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");
				xmlContingencia = xmlContingencia.substring(0, xmlContingencia.length()-2);

				envioWSDadosXMLAuxiliar(xmlContingencia, "", xmlResp, true, true);
			}
			GerarArquivoFormatadoNF_NFCe("EnvioWS.xml", xmlResp[0], 48, 0, bufferenvio, nomeImpressora_Nfce.toString(),"",""); 
			nnfIncrementado++;
			nf.RegAlterarValor_NFCe("IDE\\nNF", String.valueOf(nnfIncrementado));
		}
		tipoEnvio = "";
	}
	
	private void iniciarContingenciaOnlineCanc(int codigo, String xml){

		String[] xmlResp = new String[1];
		String xmlContingencia = nf.contingenciaCanc("XMl_Cancelamento.xml").replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");
		xmlContingencia = xmlContingencia.substring(0, xmlContingencia.length()-2);	
		if (codigo == 108){

			envioWSDadosXMLAuxiliar(xmlContingencia, "<SubstituirDocumento><nNF>numero da nota anterior</nNF><serie>Serie da nota anterior</serie></SubstituirDocumento>", xmlResp, true, true);
		}else
			envioWSDadosXMLAuxiliar(xmlContingencia, "", xmlResp, true, true);

		GerarArquivoFormatadoCanc_NFCe("XMl_Cancelamento.xml", xmlResp[0], nomeImpressora_Nfce.toString(), true);

	}
	private void iniciarContingenciaOffline (){
		String[] strXmlResp = new String[1];
		StringBuffer bufferenvio = new StringBuffer();
		log(TelleviaLoggerConst.LVL_ENTRADA, "Contingencia Offiline");

		if (!iniciado)
			construtor();

		if(tipoEnvio.equals("CANC"))
		{
			nf.contingenciaCanc("XMl_Cancelamento.xml");
			GerarArquivoFormatadoCanc_NFCe("XMl_Cancelamento.xml", strXmlResp[0], nomeImpressora_Nfce.toString(), true); 
		}else{

			nf.contingencia(true);

			String nnf = nf.pesquisarValor("IDE\\nNF");

			int nnfIncrementado = Integer.valueOf(nnf);

			nnfIncrementado++;
			nf.RegAlterarValor_NFCe("IDE\\nNF", String.valueOf(nnfIncrementado));
			GerarArquivoFormatadoNF_NFCe("EnvioWS.xml", strXmlResp[0], 48, 0, bufferenvio, nomeImpressora_Nfce.toString(),"",""); 

		
			nf.RegAlterarValor_NFCe("IDE\\tpEmis", "1");
			contingenciaOffline = false;
		}
	}

	@SuppressWarnings("static-access")
	private String[] envioWSDadosXMLAuxiliar(String xmlEnvio,
			String xmlParametro, String[] xmlResp, boolean lerRetorno, boolean throwError) throws TelleviaException {

		try {
			if (!iniciado)
				construtor();

			String[] xml = new String[1];
			memorizarInformacoesEnvio();
			int tipoAmb = Integer.valueOf(tipoAmbiente_Nfce.toString());
			xml[0] = xmlEnvio;

			wsEnviarCupomNFCe(xml, empPK_Nfce.toString(),empCO_Nfce.toString(),empCK_Nfce.toString(),xmlParametro,"1.0",1,xmlResp,tipoAmb, lerRetorno, throwError);
			if(lerRetorno && !contingenciaOnline && !contingenciaOffline){
				nf.preencherInfoRetWS(xmlResp[0], tipoAmb);
				if(!nf.retWS[1].equals("")){ 
					nf.RegAlterarValor_NFCe("NFCE\\ProtocoloAutorizacao", nf.retWS[1]);
				}
			}
			log(TelleviaLoggerConst.LVL_SAIDA, "envioWSDadosXMLAuxiliar"
					+ "[ "+"Método interno" + " - " + "Realizado com sucesso"+ "]");
			return xmlResp;

		} catch (TelleviaException e) {
			if(mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				nf.erro = -1;

			log(TelleviaLoggerConst.LVL_SAIDA, "envioWSDadosXMLAuxiliar"
					+ "[ "+"Método interno" + " - " + "Erro: " + e.getMessage()
					+"]");
			throw e;
		}
	}

	private String[] envioWSDadosXMLAuxiliar(String[] xmlEnvio,
			String xmlParametro, int qtdDocumentos, boolean lerRetorno, boolean throwError) throws TelleviaException {
		try {
			if (!iniciado)
				construtor();

			String[] strXmlResp = new String[qtdDocumentos];
			memorizarInformacoesEnvio();
			int tipoAmb = Integer.valueOf(tipoAmbiente_Nfce.toString());

			wsEnviarCupomNFCe(xmlEnvio, empPK_Nfce.toString(),empCO_Nfce.toString(),empCK_Nfce.toString(),xmlParametro,"1.0",qtdDocumentos,strXmlResp,tipoAmb, lerRetorno, throwError);
			nf.preencherInfoRetWS(strXmlResp[0], tipoAmb);
			if(!nf.retWS[1].equals("")){
				nf.RegAlterarValor_NFCe("NFCE\\ProtocoloAutorizacao", nf.retWS[1]);
			}
			log(TelleviaLoggerConst.LVL_SAIDA, "envioWSDadosXMLAuxiliar"
					+ "[ "+"Método interno" + " - " + "Realizado com sucesso"+ "]");
			return strXmlResp;

		} catch (TelleviaException e) {
			if(mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				nf.erro = -1;

			log(TelleviaLoggerConst.LVL_SAIDA, "envioWSDadosXMLAuxiliar"
					+ "[ "+"Método interno" + " - " + "Erro: " + e.getMessage()
					+"]");
			throw e;
		}
	}

	public int tCFCancelar_NFCe(String nNF, String serie, String chaveAcesso, String protocolo, String justificativa) throws TelleviaException {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			StringBuffer strBufferImpressao = new StringBuffer();

			String[] xmlResp = new String[1];
			String xmlCanc = nf.gerarXmlCancelamento(nNF, serie, chaveAcesso ,protocolo, justificativa);

			//Retirar o cabeçalho do arquivo XMl
			xmlCanc = xmlCanc.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n", "");

			tipoEnvio = "CANC";

			if(!xmlCanc.equals("")){

				envioWSDadosXMLAuxiliar(xmlCanc, "", xmlResp, true, true);

				GerarArquivoFormatadoCanc_NFCe("XMl_Cancelamento.xml", xmlResp[0], nomeImpressora_Nfce.toString(), false);
				nf.RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "6");
			}

			log(TelleviaLoggerConst.LVL_SAIDA, "tCFCancelar_NFCe [NFCe cancelada com sucesso. " + "Número nota: "+ nNF + "]");

			return 1;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tCFCancelar_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	public int tCFCancelarOffLine_NFCe(String pszNNF, String  pszNSerie, String  pszChAcesso, String pszJustificativa) {

		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			String layout = nf.gerarXmlCancelamentoContingencia(pszNNF, pszNSerie, pszChAcesso,pszJustificativa);

			enviarComando(layout);

			log(TelleviaLoggerConst.LVL_SAIDA, "tCFCancelarOffLine_NFCe [NFCe cancelada com sucesso. " + "Número nota: "+ pszNNF + "]");

			return 1;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tCFCancelarOffLine_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}


	public int aCFValorLeiImposto_NFCe(String pszValorImposto) throws TelleviaException {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.anterarValorImposto(pszValorImposto);

			log(TelleviaLoggerConst.LVL_SAIDA, "aCFValorLeiImposto_NFCe [Valor lei imposto informado com sucesso: " + pszValorImposto + "]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "aCFValorLeiImposto_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}


	public int rURLQrcode_NFCe(char pszRetornourl[]) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.urlQrCode(pszRetornourl);

			log(TelleviaLoggerConst.LVL_SAIDA, "rURLQrcode_NFCe [Realizado com sucesso: " + String.valueOf(pszRetornourl) + "]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rURLQrcode_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}


	public int rAvisoErro_NFCe(char[] pszCod, char[] pszDescricao) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.avisoErro(pszCod, pszDescricao);

			log(TelleviaLoggerConst.LVL_SAIDA, "rAvisoErro_NFCe [Realizado com sucesso código "+ String.valueOf(pszCod) + ", descrição " + String.valueOf(pszDescricao) + "]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rAvisoErro_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}


	public int eCompararDataHora_NFCe(char[] pszDif) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			String[] xmlResp = new String[1];
			String xmlConsulta = nf.consultaNFCe("", "", "", "", "");
			xmlConsulta = xmlConsulta.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n",	"");
			String xmlParametro = "<ParametrosConsulta><Situacao>S</Situacao><XMLCompleto>S</XMLCompleto><XMLLink>N</XMLLink><PDFBase64>N</PDFBase64><PDFLink>N</PDFLink><Eventos>S</Eventos></ParametrosConsulta>";

			String[] retorno = envioWSDadosXMLAuxiliar(xmlConsulta, xmlParametro, xmlResp, false, true);

			nf.retornaConfHora(retorno[0], pszDif);

			log(TelleviaLoggerConst.LVL_SAIDA, "eCompararDataHora_NFCe [Realizado com sucesso  " + String.valueOf(pszDif) + "]");

			return nf.erro;


		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "eCompararDataHora_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}


	public int rRetornarInformacao_NFCe(String pszTipoIntervalo, String pszInic, String pszFim, String pszSerie, String pszChaveAcesso, String pszInfoConsulta, char[] pszResposta) {
		int i;
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			String [] xmlResp = new String [100];
			StringBuilder respostaStr = new StringBuilder();
			String xmlConsulta = nf.consultaNFCe(pszTipoIntervalo, pszInic, pszFim, pszSerie, pszChaveAcesso).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n",	"");
			String xmlParametro = "<ParametrosConsulta><Situacao>S</Situacao><XMLCompleto>S</XMLCompleto><XMLLink>S</XMLLink><PDFBase64>N</PDFBase64><PDFLink>N</PDFLink><Eventos>S</Eventos></ParametrosConsulta>";

			// Array envio com todos os xmls de consulta
			String[] retorno = envioWSDadosXMLAuxiliar(xmlConsulta, xmlParametro, xmlResp, false, true);

			// Procura na resposta do WebService a informação; quando encontrada, junta em respostaStr.
			for (i = 0; i < retorno.length && retorno[i] != null; i++) {
				char[] resposta = nf.consultaInfoRetorno(retorno[i],pszInfoConsulta);
				if(respostaStr.length() == 0)
					respostaStr.append(String.valueOf(resposta).trim());
				else{
					StringBuilder trecho = new StringBuilder();
					trecho.append(String.valueOf(resposta).trim());
					respostaStr.append(";" + trecho);		
				}
			}
			
			char[] respArray = respostaStr.toString().toCharArray();
				
			for (i = 0; i < respArray.length; i++)
				pszResposta[i] = respArray[i];

			log(TelleviaLoggerConst.LVL_SAIDA, "rRetornarInformacao_NFCe [Realizado com sucesso]");

			return nf.erro;	


		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rRetornarInformacao_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}


	public int iCFReImprimir_NFCe(String psznNF, String pszSerie, String pszChaveAcesso) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			String [] xmlResp = new String [1];
			StringBuffer buf = new StringBuffer();

			String xmlConsulta = nf.consultaNFCe_ReImprimir(psznNF, pszSerie, pszChaveAcesso).replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n",	"");
			String xmlParametro = "<ParametrosConsulta><Situacao>S</Situacao><XMLCompleto>S</XMLCompleto><XMLLink>N</XMLLink><PDFBase64>N</PDFBase64><PDFLink>N</PDFLink><Eventos>N</Eventos></ParametrosConsulta>";

			// Array envio com todos os xmls de consulta
			String[] retorno = envioWSDadosXMLAuxiliar(xmlConsulta, xmlParametro, xmlResp, true, true);
			String[] xmlDescripto = nf.XmlBase64ParaUtf(retorno[0]);
			nf.gerarArquivo(xmlDescripto[0], "EnvioWS.xml");

			GerarArquivoFormatadoNF_NFCe("EnvioWS.xml", retorno[0], 48, 0, buf, nomeImpressora_Nfce.toString(),"",""); 

			log(TelleviaLoggerConst.LVL_SAIDA, "iCFReImprimir_NFCe [Realizado com sucesso]");

			return 1;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "iCFReImprimir_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return -1;
		}
	}


	public int iCFImprimir_NFCe(String pszPathXMLVenda, String pszPathRetornoWS, String pszLinkQrCode, int iNumColunas,	int iTipoNF) {

		try {
			iCFImprimirParametrizado_NFCe(pszPathXMLVenda, pszPathRetornoWS, pszLinkQrCode, iNumColunas, iTipoNF, "");

			log(TelleviaLoggerConst.LVL_SAIDA, "iCFImprimir_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "iCFImprimir_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}


	public int iCFImprimirParametrizado_NFCe(String pszPathXMLVenda, String pszPathRetornoWS, String pszLinkQrCode,	int iNumColunas, int iTipoNF, String pszParametros) {

		try {
			if (!iniciado)
				construtor();

			StringBuffer buf = new StringBuffer();
			nf.GerarXmlAuxiliar();
			memorizarInformacoesEnvio();
			String xmlRetornoWS = nf.validaImpParam(pszPathXMLVenda,pszPathRetornoWS, pszLinkQrCode, iNumColunas,nomeImpressora_Nfce.toString(), iTipoNF, pszParametros);
			
			if(iTipoNF == 1)
				GerarArquivoFormatadoNF_NFCe(pszPathXMLVenda, xmlRetornoWS, 48, 0, buf, nomeImpressora_Nfce.toString(),pszParametros,pszLinkQrCode); 
			else if(iTipoNF == 5)
				GerarArquivoFormatadoCanc_NFCe(pszPathXMLVenda, xmlRetornoWS, nomeImpressora_Nfce.toString(), false);

			log(TelleviaLoggerConst.LVL_SAIDA, "iCFImprimirParametrizado_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "iCFImprimirParametrizado_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}


	public int tEnviarContingenciaOffline_NFCe(int iQtdDocsContingencia) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			ArrayList<String[]> resp = nf.procuraDescripto(iQtdDocsContingencia, ".ctg");

			String[] xmlRetorno = envioWSDadosXMLAuxiliar(resp.get(0), "", iQtdDocsContingencia, true, false);
			//Procura informações que sejam uteis para o equipamento.
			int tipoAmb = Integer.valueOf(tipoAmbiente_Nfce.toString());

			nf.verificaRetornoCont(iQtdDocsContingencia, tipoAmb, xmlRetorno, resp.get(1));

			log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarContingenciaOffline_NFCe [Realizado com sucesso]");

			return 1;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarContingenciaOffline_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return 0;
		}
	}

	public int tEnviarContingenciaCancOffline_NFCe(int iQtdDocsContingencia) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			ArrayList<String[]> resp = nf.procuraDescripto(iQtdDocsContingencia, ".ctgCanc");

			String[] xmlRetorno = envioWSDadosXMLAuxiliar(resp.get(0), "", iQtdDocsContingencia, true, false);
			//Procura informações que sejam uteis para o equipamento.
			int tipoAmb = Integer.valueOf(tipoAmbiente_Nfce.toString());

			nf.verificaRetornoCont(iQtdDocsContingencia, tipoAmb, xmlRetorno, resp.get(1));

			log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarContingenciaCancOffline_NFCe [Realizado com sucesso]");

			return 1;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarContingenciaCancOffline_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return 0;
		}
	}


	public int tEnviar_NFCe(String pszDocumentos, String pszParametros, int iQtdeDoc, int iTipoRetorno, char[] pszRetorno) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			String[] xmlResp = new String[1];

			String xml = nf.lerArquivoTexto(pszDocumentos);
			envioWSDadosXMLAuxiliar(xml, pszParametros, xmlResp, false, true);
			
			if(iTipoRetorno == 1){
				char [] charRetorno = xmlResp[0].trim().toCharArray(); 
				for (int i = 0; i < charRetorno.length; i++) 
					pszRetorno[i] = charRetorno[i];
			}else if(iTipoRetorno == 2){
				nf.gravarArquivoTXTXml(xmlResp[0].trim(), "documentosRetorno.xml");
			}else{
				throw new TelleviaException("iTipoRetorno com valor errado, apenas 1 ou 2.");
			}

			log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarContingenciaCancOffline_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarContingenciaCancOffline_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}


	public int rNumDocsContingencia_NFCe() {
		int qtdArquivos ;
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			ArrayList <byte []> xmlLidos = new ArrayList<byte[]>();
			nf.lerArquivosMesmaExt(".ctg", xmlLidos);

			qtdArquivos = xmlLidos.size();

			log(TelleviaLoggerConst.LVL_SAIDA, "rNumDocsContingencia_NFCe [Realizado com sucesso. Quantidade de notas: ]" + qtdArquivos);

			return qtdArquivos;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rNumDocsContingencia_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return -1;
		}
	}

	public int rNumDocsContingenciaCanc_NFCe() {
		int qtdArquivos ;
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			ArrayList <byte []> xmlLidos = new ArrayList<byte[]>();
			nf.lerArquivosMesmaExt(".ctgCanc", xmlLidos);

			qtdArquivos = xmlLidos.size();

			log(TelleviaLoggerConst.LVL_SAIDA, "rNumDocsContingenciaCanc_NFCe [Realizado com sucesso. Quantidade de notas: ]" + qtdArquivos);

			return qtdArquivos;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rNumDocsContingenciaCanc_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return -1;
		}
	}


	public int tEnvioUnitContingenciaOffLine_NFCe(char[] pszCNPJEmit, char[] pszSerie, char[] psznNF, char[] pszProtocolo, char[] pszChaveAcesso, char[] pszSitCodigo) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();

			String[] xmlResp = new String[1];
			String [] retorno = nf.procuraDescripto(".ctg");
			String[] xmlRetorno = envioWSDadosXMLAuxiliar(retorno[0], "", xmlResp, true, true);

			int tipoAmb = Integer.valueOf(tipoAmbiente_Nfce.toString());
			nf.separarInfoCont(retorno[0], xmlRetorno[0], tipoAmb, pszCNPJEmit, pszSerie, psznNF, pszProtocolo, pszChaveAcesso, pszSitCodigo);

			nf.verificaRetornoCont(retorno[0], xmlRetorno[0], retorno[1], tipoAmb);

			log(TelleviaLoggerConst.LVL_SAIDA, "tEnvioUnitContingenciaOffLine_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tEnvioUnitContingenciaOffLine_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}


	public int tEnvioUnitContingenciaCancOffLine_NFCe(char[] pszCNPJEmit,
			char[] pszSerie, char[] psznNF, char[] pszProtocolo,
			char[] pszChaveAcesso, char[] pszSitCodigo) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();


			String [] retorno = nf.procuraDescripto(".ctgCanc");

			String[] xmlResp = new String[1];
			String[] xmlRetorno = envioWSDadosXMLAuxiliar(retorno[0], "", xmlResp, true, true);

			int tipoAmb = Integer.valueOf(tipoAmbiente_Nfce.toString());
			nf.separarInfoCont(retorno[0], xmlRetorno[0], tipoAmb, pszCNPJEmit, pszSerie, psznNF, pszProtocolo, pszChaveAcesso, pszSitCodigo);

			nf.verificaRetornoCont(retorno[0], xmlRetorno[0], retorno[1], tipoAmb);

			log(TelleviaLoggerConst.LVL_SAIDA, "tEnvioUnitContingenciaCancOffLine_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tEnvioUnitContingenciaCancOffLine_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}


	public int tEnviarEmail_NFCe(String strEmail) {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			nf.enviarEmail(strEmail);

			log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarEmail_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "tEnviarEmail_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}

	public int rStatusWS_NFCe() {
		try {
			if (!iniciado)
				construtor();

			nf.GerarXmlAuxiliar();
			String xml = "<teste>testaComunicacao</teste>";
			String[] resp = new String[2];
			envioWSDadosXMLAuxiliar(xml, "", resp, false, false);
			if(nf.erro == 606)
				nf.erro = -8;
			else if(nf.erro == 607)
				nf.erro = -9;
			else if(nf.erro == 203)
				nf.erro = -2;

			log(TelleviaLoggerConst.LVL_SAIDA, "rStatusWS_NFCe [Realizado com sucesso]");

			return nf.erro;	

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "rStatusWS_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}

	}

	void memorizarInformacoesEnvio() {

		char[] valorImp = new char[100];
		char[] empCK = new char[100];
		char[] empCO = new char[100];
		char[] empPK = new char[100];
		char[] tipoAmbiente = new char[100];

		nf.retornarValorTag_Nfce("CONFIGURACAO\\TipoAmbiente", tipoAmbiente);
		nf.retornarValorTag_Nfce("CONFIGURACAO\\EmpCK", empCK);
		nf.retornarValorTag_Nfce("CONFIGURACAO\\EmpPK", empPK);
		nf.retornarValorTag_Nfce("CONFIGURACAO\\EmpCO", empCO);
		nf.retornarValorTag_Nfce("CONFIGURACAO\\Impressora", valorImp);
		empCK_Nfce = new StringBuilder(String.valueOf(empCK).trim());
		empPK_Nfce = new StringBuilder(String.valueOf(empPK).trim());
		empCO_Nfce = new StringBuilder(String.valueOf(empCO).trim());
		tipoAmbiente_Nfce = new StringBuilder(String.valueOf(tipoAmbiente).trim());
		nomeImpressora_Nfce = new StringBuilder(String.valueOf(valorImp).trim());


	}

	public int eGerarQrCode_NFCe(String strUrlQrcode, String strNomeArq) {
		try {
			if (!iniciado)
				construtor();

			if(strUrlQrcode.length() > 650)
				throw new TelleviaException("Parâmetro strUrlQrcode deve conter no máximo 650 caracteres.");

			nf.gerarQrCode(strUrlQrcode.trim(), strNomeArq);

			log(TelleviaLoggerConst.LVL_SAIDA, "eGerarQrCode_NFCe [Realizado com sucesso]");

			return nf.erro;

		} catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")){
				log(TelleviaLoggerConst.LVL_SAIDA, "eGerarQrCode_NFCe [ " + "Erro: " + e.getMessage() +"]");
				throw e;
			}else
				return nf.erro;
		}
	}

	
	
	public int ImprimeCodBarras(String StrTipoCodigo, String strDados, String strTextoLivre, String strConfigCodigo) throws TelleviaException {
		if (!iniciado)
			construtor();
		String comando_CB;

		int enviarComando = 0;

		try {
			comando_CB = nf.ImprimeCodBarras(StrTipoCodigo, strDados, strTextoLivre, strConfigCodigo);
		
			enviarComando = enviarComando(comando_CB);

			log(TelleviaLoggerConst.LVL_SAIDA, "ImprimeCodBarras [ C\ufffddigo gerado com sucesso ]");

		}

		catch (TelleviaException e) {

			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
			{
				log(TelleviaLoggerConst.LVL_SAIDA, ("ImprimeCodBarras [ Erro: " + e.getMessage().toString() + " ]"));
				throw e;
			}
		}

		return enviarComando;

	}
	
	private void preDispatch(int typeDispathcer) throws TelleviaException {
		if(typeDispathcer == dispatchEnvio){
			String strValorChave = mpConstFramework.get("FECHARCOMUNICACAO").trim();
			if(strValorChave != null && strValorChave.equalsIgnoreCase("TRUE"))
				comm.iniciar();
		}
	}

	private void posDispatch(int typeDispathcer) throws TelleviaException {

		Iterator<String> itComand = mpConstFramework.keySet().iterator();
		String strChave;

		if(typeDispathcer == dispatchResposta){
			
			while (itComand.hasNext()) {				
				strChave = itComand.next();
				
				if (strChave.equals("FECHARCOMUNICACAO") && mpConstFramework.get(strChave.trim()).equalsIgnoreCase("TRUE"))
					comm.fechar();
			}
			
		}else if(typeDispathcer == dispatchParametro){
			
			while (itComand.hasNext()) {				
				strChave = itComand.next();
				
				if (strChave.equals("APLICACONFIGURACAO") && blFlagAplicaComunicacao && mpConstFramework.get(strChave.trim()).equalsIgnoreCase("TRUE")){
					try {
						comm.fechar();
						comm.iniciar();
						blFlagAplicaComunicacao = false;
					} catch (TelleviaComunicacaoException dce) {
						throw new TelleviaComunicacaoException(
								"Não pode executar a Aplicação das configurações de Comunicação. [CAUSE :" + dce.getMessage() + "]");
					}
				}
			}
		}
	}
		

	private int wsEnviarCupomNFCe(String[] strXmlDadosEnvio, String strEmpPK,
			String strEmpCO, String strEmpCK, String strParam,
			String pszVersaoGNE, int iQtdeDoc, String[] strXmlResp, int tipoAmbiente, boolean lerRetorno, boolean throwErro) throws TelleviaWebServiceException {
		int i = 0;
		TelleviaException erroRetorno = null;
		try {
			
			log(TelleviaLoggerConst.LVL_ENTRADA, "Inicia Web services!");
			String empCKMD5 = nf.gerarMD5(strEmpCK, strXmlDadosEnvio[0].replaceAll("\r\n", ""));
			String xmlInformacoes = nf.gerarXmlInfo(context, MAJOR_VERISON, MINOR_VERSION, BUILD_VERSION);
			

			// verificação para saber se o parâmetro de Chave da Empresa está válido.
			if (strEmpPK == null || strEmpPK.trim().equals(""))
				throw new TelleviaWebServiceException("O parâmetro de Chave da Empresa está vazia ou inválida.");
			// verificação para saber se o parâmetro de Identificação de PDV está válido.
			if (strEmpCO == null || strEmpCO.trim().equals(""))
				throw new TelleviaWebServiceException("O par\ufffdmetro de Identifica\ufffd\ufffdo de PDV est\ufffd vazio ou inv\ufffdlido.");

			if (pszVersaoGNE == null || pszVersaoGNE.trim().equals(""))
				throw new TelleviaWebServiceException("O parâmetro de Versão do GNE está vazio ou inválido.");
			if (iQtdeDoc <= 0)
				throw new TelleviaWebServiceException("O parâmetro de Quantidade de Documentos está inválido.");
			String URL_WSDL[] = { "", "https://app.invoicy.com.br/arecepcao.aspx?wsdl", "https://homolog.invoicy.com.br/arecepcao.aspx?wsdl", "https://simula.invoicy.com.br/awsrecepcaonfce.aspx?wsdl" };

			String urlWS = mpConstFramework.get("URLWSNFCE");
			HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWS.equals("") ? URL_WSDL[tipoAmbiente] : urlWS, 10000);
			SoapObject request = new SoapObject("InvoiCy", "Execute");
			SoapSerializationEnvelope envelope;

			SoapObject InvoiCy = new SoapObject("InvoiCy", "InvoiCy");

			SoapObject Informacoes = new SoapObject("InvoiCy", "Informacoes");
			Informacoes.addProperty("Texto", xmlInformacoes);

			SoapObject Cabecalho = new SoapObject("InvoiCy", "Cabecalho");
			Cabecalho.addProperty("EmpPK", strEmpPK);
			Cabecalho.addProperty("EmpCK", empCKMD5);
			Cabecalho.addProperty("EmpCO", strEmpCO);
			InvoiCy.addProperty("Cabecalho", Cabecalho);

			InvoiCy.addProperty("Informacoes", Informacoes);
			
			SoapObject Dados = new SoapObject("InvoiCy", "Dados");
			for (i = 0; i < iQtdeDoc; i++) {
				
				SoapObject DadosItem = new SoapObject("InvoiCy", "DadosItem");

				strXmlDadosEnvio[i] = nf.arrumarAcento(strXmlDadosEnvio[i]);
				
				int pulaLinha = strXmlDadosEnvio[i].indexOf("\r");
				
				strXmlDadosEnvio[i] = (pulaLinha == -1)?strXmlDadosEnvio[i] : strXmlDadosEnvio[i].substring(0, pulaLinha);
				DadosItem.addProperty("Documento", strXmlDadosEnvio[i]);
				DadosItem.addProperty("Parametros", strParam);

				Dados.addProperty("DadosItem", DadosItem);
			}
		
			InvoiCy.addProperty("Dados", Dados);

			if (tipoAmbiente == 3)
				request.addProperty("Recepcaows", InvoiCy);
			else
				request.addProperty("Invoicyrecepcao", InvoiCy);
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			SoapPrimitive resultsRequestSOAP = null;

			Object objResponse = null;
			
			log(TelleviaLoggerConst.LVL_ENTRADA, "Inicia envio ");
			
			// DATEC250
			if(nomeImpressora_Nfce.toString().equals("DATEC250"))
			{
				comm.fechar();
				androidHttpTransport.call("InvoiCy/Execute",envelope);// enviar p/invoicy
				comm.iniciar();
			}
			else
				androidHttpTransport.call("InvoiCy/Execute",envelope);// enviar p/invoicy
			
			objResponse = envelope.getResponse();
			
			log(TelleviaLoggerConst.LVL_ENTRADA, "NFCe enviada com sucesso");
			
			if (objResponse == null)
				throw new TelleviaWebServiceException("Erro ao pegar a resposta. Resposta NULA.");
			else if (!(objResponse instanceof SoapObject)) {
				log(TelleviaLoggerConst.LVL_ENTRADA, "Erro ao pegar resposta");
				throw new TelleviaWebServiceException("Erro ao pegar a resposta. ("+ objResponse.toString() + ")");

			} else {

				SoapObject objSoap1;
				SoapObject objSoap2 = (SoapObject) objResponse;
				SoapObject objSoap3 = (SoapObject) objSoap2.getProperty("Mensagem");

				objSoap1 = (SoapObject) objSoap3.getProperty("MensagemItem");

				SoapPrimitive codigo = (SoapPrimitive) objSoap1.getProperty("Codigo");

				if (!codigo.toString().equals("100")){
					if (codigo.toString().equals("109")) {
						contingenciaOnline = true;
						String tpEmis = nf.pesquisarValor("IDE\\tpEmis");

						if(!tpEmis.equals("9")){
							iniciarContingenciaOnline(109);
						}
					} else if (codigo.toString().equals("108")) {
						iniciarContingenciaOnline(108);
					}else {
						nf.erro =Integer.valueOf(codigo.toString());

						SoapPrimitive descricao = (SoapPrimitive) objSoap1.getProperty("Descricao");
						if(throwErro)
							throw erroRetorno = new TelleviaException(descricao.toString());
					}
				}
				else{
					String tpEmis = nf.pesquisarValor("IDE\\tpEmis");
					

					if(tpEmis.equals("9")){
						nf.RegAlterarValor_NFCe("IDE\\tpEmis", "1");
					}
				}

				objSoap1 = (SoapObject) objSoap1.getProperty("Documentos");

				int qtdRetornos = objSoap1.getPropertyCount();
				for (i = 0; i < qtdRetornos; i++) {

					SoapObject obj = (SoapObject) objSoap1.getProperty(i);
					resultsRequestSOAP = (SoapPrimitive) obj.getProperty("Documento");
					log(TelleviaLoggerConst.LVL_ENTRADA, "Pegando resposta webService");
					strXmlResp[i] = resultsRequestSOAP.toString();

				}
				tipoEnvio = "";
				


				log(TelleviaLoggerConst.LVL_SAIDA, "Web Service Executado com sucesso!");
				return 0;
			}

		} catch (TelleviaWebServiceException wsEx) {
			if(!mpConstFramework.get("TRATAEXCECAO").equals("FALSE")) {
				log(TelleviaLoggerConst.LVL_ENTRADA, "Erro webservice");
				throw new TelleviaException("ERRO!");
			}
			return -1;
		}catch (Exception e) {
			if (e == erroRetorno)
				throw erroRetorno;
			verificarExceptionWS(e,throwErro);
			if(mpConstFramework.get("TRATAEXCECAO").equals("FALSE"))
				return -1;
		}
		return 0;

	}

	private void verificarExceptionWS(Exception e, boolean throwErro) {
		nf.erro = -6;
		log(TelleviaLoggerConst.LVL_ENTRADA, "Erro webservice");
		String msgErro = e.getMessage();
		String procuraErro= "(.*?)Unable to resolve host(.*?)";
		if (!comm.isConnected()) {
			try {
				Thread.sleep(300);
				comm.iniciar();
			} catch (Exception e1) {
			}
		}
		Pattern p = Pattern.compile(procuraErro);
		Matcher m = p.matcher(msgErro);

		if (m.find()) {
			if(!throwErro){
				nf.erro = -14;
				throw new TelleviaException(msgErro);
			}else{
				contingenciaOffline = true;
				iniciarContingenciaOffline();
			}
		} else if(msgErro.equals("illegal property: Documentos")){
			throw new TelleviaException("NFCe não autorizada.");
		} else if(msgErro.equals("HTTP request failed, HTTP status: 500")){

			nf.erro = 1;	

		} else {
				
			if(throwErro)
			{
				
				p = Pattern.compile("(.*?)SocketTimeoutException(.*?)");
				if(p.matcher(e.toString()).find())
				{
					contingenciaOffline = true;
					iniciarContingenciaOffline();
				}
				throw new TelleviaWebServiceException("Falha ao realizar o serviço. [CAUSE: " + e.getMessage() + "]");
			}
			else
				nf.erro = -14;
		}
	}

	public int resetarLog() {
		return logMemoria.resetarLog();
	}

	public int mostrarLog(String[] logs) {
		return logMemoria.mostrarLog(logs);
	}
}
