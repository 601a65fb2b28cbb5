/*
 * Static helpers shared by the app's screens: modal dialogs with a single OK button, price
 * formatting, an info logger, and building the REST base URL from a stored key, a database name
 * and a device identifier. Two static fields carry state between calls: isUpdating, which
 * onTextChanged flips on every call, and retorno, which only dialogo's OK listener writes, always
 * setting it true.
 */
package com.selvabex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every member is static, so the class is used only through its name and never instantiated.
 */
public abstract class Api {
	
	public static String TAG = "afaLog";
	
	
	
	/*
	 * Status de pedido qualquer, Pedido novo, Peido alterado
	 */
	public static int PEDIDONOVO 	= 2;
	public static int ALTERANDO 	= 1;
	public static int NOVO 		 	= 0;
	
	/**
	 * Shared by every onTextChanged call: a call that finds it false formats the text and sets it
	 * true, and the following call clears it and returns "" without formatting.
	 */
	private static boolean isUpdating = false;
	
	/*
	 * Sincronização
	 */
	public static boolean retorno = false;
	public static int INICIOSIM		= 1;
	public static int ALTERADO 		= 1;
	public static int SINCRONIZATODOS = 1;
	public static int SINCRONIZAPART = 0; 
	
	
	public static String WEBSERVICE	= "http://203.0.113.10:8080/WsAfaGWeb/";
	
	/**
	 * Builds and shows the dialog at once with a fixed title; the OK listener is empty, so
	 * clicking only dismisses it.
	 */
	public static void alerta(String mensagem, Context co, int icone) {
		 
		AlertDialog.Builder alert = new AlertDialog.Builder(co);
	
		
		alert.setTitle("AFA Gourmet");
	
		// Mensagem a ser exibida
		alert.setMessage(mensagem);
	
		// Ícone a ser usado
		alert.setIcon(icone);
	 	
		alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
		 	    public void onClick(DialogInterface dialog, int  arg1) {

		 	    }
		 	});

		// Exibe o alerta
		alert.show();
	}

	
	
	/**
	 * Same pattern as alerta with a fixed network title and no icon; OK cancels the dialog.
	 */
	public static void alerta2(String mensagem, Context co) {
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(co);
			builder.setTitle("Network Alert")
	        .setMessage(mensagem)
	        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	            }
	            
	        }).show();
	}
	
	
	/**
	 * Currency formatter for the device's default locale, reused by every onTextChanged call.
	 */
	private static NumberFormat nf = NumberFormat.getCurrencyInstance();
	/**
	 * The pattern has no grouping, so the only comma a locale can produce is the decimal
	 * separator; replacing it gives a dot-separated value, e.g. 1234.5 becomes "1234,50" and then
	 * "1234.50". Returns "" if formatting throws.
	 */
	public static String formatarValor(double numero){
		
		String retorno = "";
		
		DecimalFormat formatter = new DecimalFormat("#0.00"); 
		formatter.setMinimumFractionDigits(2); 
		
		try {
			retorno =  formatter.format(numero);
			//troca a virgula por um ponto no valor.
			retorno = retorno.replace(",", ".");
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("afaLog", e.getMessage());
			
		}
		
		
		return retorno;
	}
	
	public static void logar(String texto){
		Log.i("afaLog", texto);
	}
	
	/**
	 * The text is read as a count of cents: "123" parses to 123, is divided by 100 and formatted
	 * as the currency amount 1.23. If parsing fails, the stripped string is returned unformatted.
	 */
	public static String onTextChanged(CharSequence text, int start,  
            int before, int count) {
        // atualiza o campo valor
        String str = null;

        if (isUpdating) {
            isUpdating = false;
            return "";
        }
        isUpdating = true;
        str = text.toString();
        // Only text holding both a dollar sign and a separator is stripped; the class [R$] removes
        // every 'R' and '$', then commas and dots go, leaving the digits.
        boolean hasMask = ((str.indexOf("R$") > -1 || str.indexOf("$") > -1) && 
                (str.indexOf(".") > -1 || str.indexOf(",") > -1));
        if (hasMask) {
            str = str.replaceAll("[R$]", "").replaceAll("[,]", "")
            .replaceAll("[.]", "");
        }
        try {
            str = nf.format(Double.parseDouble(str)/100);
        } catch (NumberFormatException e) {
        }
        return str;
       
    }
	
	
	/**
	 * show() returns without waiting for a click, so the result is whatever retorno held at the
	 * moment of the call.
	 */
	public static boolean dialogo(Context context, String msn){
		
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle("Enviar Pedidos de Venda");

		alert.setMessage(msn);

		alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				retorno = true;
			}

		});

		// Apresenta na tela
		alert.show();
		
		return retorno;
	}
	
	
	/**
	 * Date-only pattern; unparseable input is printed and gives null.
	 */
	public static Date convertStringToDate(String date){
		Date result = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			result = format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Reads columns 0 and 1 of the cursor's first row and closes the cursor, so the caller must
	 * not use it afterwards; an empty cursor leaves both URL segments empty.
	 */
	public static String getUrl(Context co, Cursor c){
		
		String chave = "";
		String banco = "";
		
		if(c.moveToFirst())
		{
			
			chave = c.getString(0);
			banco = c.getString(1);
			
		}
		
		c.close();
		
		String idDispositivo = "";
		
		
		
		TelephonyManager telephonyManager = ((TelephonyManager) co.getSystemService(Context.TELEPHONY_SERVICE));
		String imei = telephonyManager.getDeviceId();

		String android_ = Settings.Secure.getString(co.getContentResolver(),Settings.Secure.ANDROID_ID); 

		// getDeviceId may return null, in which case the Settings ANDROID_ID is used instead;
		// getImei repeats this choice.
		if(imei == null){
			idDispositivo = android_;
		} else{

			idDispositivo = imei;
		}
		
		
		
		String vWs = WEBSERVICE + "rest/" + idDispositivo +  "/" + chave+ "/" + banco + "/";
		
		return vWs;
		
	}
	
	/**
	 * Returns the same identifier that getUrl puts into the URL.
	 */
	public static String getImei(Context co){
		
		String retorno = "";
		
		TelephonyManager telephonyManager = ((TelephonyManager) co.getSystemService(Context.TELEPHONY_SERVICE));
		String imei = telephonyManager.getDeviceId();

		String android_ = Settings.Secure.getString(co.getContentResolver(),Settings.Secure.ANDROID_ID); 

		if(imei == null){
			retorno = android_;
		} else{

			retorno = imei;
		}
		
		return retorno;
		
	}
}
