/*
 * Static date and time helpers that convert strings in several patterns (dd/MM/yyyy, yyyy-MM-dd,
 * MM/dd/yyyy, yyyy/MM/dd, with or without time) to Date or java.sql.Date and back, compare dates
 * and count days between them. Several methods write intermediate results into shared static
 * fields such as df, minhaData, dataSql, dataVerificar and the two formatted-string fields, so
 * each call overwrites the previous caller's values. Failures are handled differently per method:
 * some return null, some rethrow the exception and the comparisons on strings return false.
 */
package com.selvabex.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MG 
{


	static String valor = "";
	/**
	 * Reassigned by the formatting and comparison methods before each use.
	 */
	static SimpleDateFormat df;
	static Date dataVerificar = new Date();
	static Date minhaData = new Date();
	static java.sql.Date dataSql;
	static String dataFormatoBasileiro;
	static String dataFormatoAmericano;
	
	
	/**
	 * Formatting now as dd/MM/yyyy and parsing it back drops the time, giving midnight of today in
	 * the default time zone; the pattern has no space, so ss[0] is the whole string.
	 */
	public static Date pegaDataAtual()
	{
		DateFormat dateFormatData = new SimpleDateFormat("dd/MM/yyyy");
	    Date dataSis = new Date();
	    Date dataSistemaFinal = null;
	    String[] ss = dateFormatData.format(dataSis).split(" ");
	    
	    try
	    {
	    	//data do sistema
	    	 dataSistemaFinal = dateFormatData.parse(ss[0]);
	    	
	    } 
	    catch (ParseException e)
	    {
	    	e.printStackTrace();
	    }
	    
	    return dataSistemaFinal;
	}
	
	/**
	 * Unlike Api.convertStringToDate this pattern needs the time part; a date alone fails to parse
	 * and gives null.
	 */
	public static Date convertStringToDate(String date){
		Date result = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			result = format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 24-hour clock, so the hour runs from 00 to 23.
	 */
	public static String pegaHoraAtual()
	{
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}
	

	
	
	/**
	 * Turns yyyy-MM-dd into dd/MM/yyyy; an unparseable string gives null.
	 */
	public static String setData(String data)
	{
		 String dataBanco = null;
				try 
				{
					Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data);
					 dataBanco = new SimpleDateFormat("dd/MM/yyyy").format(date);
				}
				catch (ParseException e)  {}
				

				
				 	
				return dataBanco;
	}
	
	/**
	 * Reorders dd/MM/yyyy into MM/dd/yyyy; formatting a parsed date never yields an empty string,
	 * so the reordered string is returned. Parsing is lenient by default, so a day of 32 rolls
	 * into the next month instead of throwing.
	 */
	public static String formataDataParaBanco(String data) throws ParseException
	{
		Date date = new SimpleDateFormat("dd/MM/yyyy").parse(data);
		String dataBanco = new SimpleDateFormat("MM/dd/yyyy").format(date);
		String teste;
		if(dataBanco.equals("") || dataBanco.equals(null)){
			teste = null;
		}else{
			teste = dataBanco;
		}
				 	
		return teste;
	}
	
	/**
	 * Parses and reformats with the same pattern, which normalizes the text, e.g. a one-digit day
	 * gains a leading zero; unparseable input throws ParseException.
	 */
	public static String formataBancoParaTela(String data) throws ParseException
	{
		Date date = new SimpleDateFormat("dd/MM/yyyy").parse(data);
		String dataBanco = new SimpleDateFormat("dd/MM/yyyy").format(date);
		String teste;
		if(dataBanco.equals("") || dataBanco.equals(null)){
			teste = null;
		}else{
			teste = dataBanco;
		}
				 	
		return teste;
	}
	
	/**
	 * Null or empty input gives null; otherwise the parsed value also stays in the static
	 * minhaData.
	 */
	public static Date formataData(String data) throws Exception {
		Date minhaData2;
		
		if (data == null || data.equals("")) {
		
			minhaData2 = null;
		}
		else {
			try {
				DateFormat formatter;
				formatter = new SimpleDateFormat("dd/MM/yyyy");
				minhaData = formatter.parse(data);
			} catch (ParseException e) {
				throw e;
			}
			minhaData2 = minhaData;
	
		}
		return minhaData2;
	}
	
	/**
	 * The result carries the same milliseconds as the input; a null input gives null.
	 */
	public static java.sql.Date formataDataSQL(Date data) throws Exception {
		java.sql.Date dataSql2;
		
		if(data == null){
		
			dataSql2 = null;
		}
		else
		{
			try {
				dataSql = new java.sql.Date(data.getTime());
				
			} catch (Exception e) {
				throw e;
			}
			
			dataSql2 = dataSql;
		}
		return dataSql2;
	}
	
	public static String formatoBrasileiro(Date data){
		df = new SimpleDateFormat("dd/MM/yyyy");
		
		return df.format(data);
	}
	
	/**
	 * Uses slashes (yyyy/MM/dd). On any failure, including empty input, it returns null.
	 */
	public static String formatoAmericano(String dataFormatar){
		// Cleared first so that a failure returns null rather than the previous call's result held
		// in the shared field.
		dataFormatoAmericano = null;
		try {
			Date data = new Date();
			// formataData expects dd/MM/yyyy, so only that input shape can be converted.
			data = MG.formataData(dataFormatar);
			df = new SimpleDateFormat("yyyy/MM/dd");
			
			dataFormatoAmericano = df.format(data);
		} catch (Exception ex) {
			Logger.getLogger(MG.class.getName()).log(Level.SEVERE, null, ex);
		}
		return dataFormatoAmericano;
		
		
	}
	
	/**
	 * A failure here returns null.
	 */
	public static String formatoBrasileiro(String dataFormatar){
		Log.i("afaLog", "data no formatar"+dataFormatar);
		dataFormatoBasileiro = null;
		try {
			Date data = new Date();
			data = MG.formataData(dataFormatar);
			df = new SimpleDateFormat("dd/MM/yyyy");
			Log.i("afaLog", "data data no formato"+dataFormatar);
			// Input and output both use dd/MM/yyyy, so this only normalizes the string.
			dataFormatoBasileiro = df.format(data);
		} catch (Exception ex) {
			Logger.getLogger(MG.class.getName()).log(Level.SEVERE, null, ex);
		}
		return dataFormatoBasileiro;
		
		
	}
	
	/**
	 * True only when the parsed date is after now. Today's date parses to midnight and yields
	 * false. A parse failure gives false.
	 */
	public static boolean verificaSeDataInferioraHoje(String data){
		df = new SimpleDateFormat("dd/MM/yyyy");
		Date dataHoje = new Date();
		
		try{
			// On a parse failure dataVerificar keeps the previous call's value, but the method
			// returns false before reading it.
			dataVerificar = df.parse(data);
		}catch(Exception e){
			return false;
		}
		return dataVerificar.after(dataHoje);
	}
	
	
	/**
	 * Compares against the current instant including the time, so a date earlier today gives
	 * false.
	 */
	public static boolean verificaSeDataInferioraHojeTIPODATE(Date data){
		df = new SimpleDateFormat("dd/MM/yyyy");
		Date dataHoje = new Date();
		
		boolean retorno;
		
		
		if(data.after(dataHoje)){
			retorno = true;
		}else{
			retorno = false;
		}
		
		return retorno;
		
	}
	
	
	/**
	 * True only when data2 is strictly later than data1; equal dates give false.
	 */
	public static boolean verificaSeSEgundaDataeSuperiorAPrimeira(Date data1, Date data2){
		df = new SimpleDateFormat("dd/MM/yyyy");		
		boolean retorno;
		
		
		if(data2.after(data1)){
			retorno = true;
		}else{
			retorno = false;
		}
		
		return retorno;
		
	}
	
	/**
	 * True when data1 is strictly later than data2.
	 */
	public static boolean verificaSePrimeiraDataeInferiorASegunda(Date data1, Date data2){
		df = new SimpleDateFormat("dd/MM/yyyy");		
		boolean retorno;
		
		
		if(data1.after(data2)){
			retorno = true;
		}else{
			retorno = false;
		}
		
		return retorno;
		
	}
	
	/**
	 * Date.equals compares milliseconds, so both dates must match to the millisecond to count as
	 * equal.
	 */
	public static boolean verificaSePrimeiraDataeInferiorOuIgualASegunda(Date data1, Date data2){
		df = new SimpleDateFormat("dd/MM/yyyy");
		Date dataHoje = new Date();	
		boolean retorno;
		
		
		if(data1.after(data2) || data1.equals(data2)){
			retorno = true;
		}else{
			retorno = false;
		}
		
		return retorno;
		
	}
	
	public static Date stringParaData(String sData) {
		Date date = null;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			date = sdf.parse(sData);
		} catch (Exception e) {
			Log.e("afaLog", "Houve um problema ao obter uma data (String para data)");
		}
		return date;

	}
	
	/**
	 * Only the text before the first space is parsed, so "dd/MM/yyyy HH:mm:ss" yields midnight of
	 * that day; a null or unparseable string is logged and gives null.
	 */
	public static Date stringParaDataH(String sData) {
		Date date = null;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			String[] ss = sData.split(" ");
			date = sdf.parse(ss[0]);
		} catch (Exception e) {
			Log.e("afaLog", "Houve um problema ao obter uma data (String para data)");
		}
		return date;

	}
	
	public static String dataParaString(Date data) {
		String s = null;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// A null date ends in the catch block and gives null, as in the two formatters below.
			s = sdf.format(data);
		} catch (Exception e) {
			Log.e("afaLog", "Houve um problema ao obter uma data (data para string)");

		}
		return s;

	}
	
	public static String dataParaStringHora(Date data) {
		Log.i("afaLog", "DATAPARA CAST"+data);
		String s = null;
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			s = sdf.format(data);
		} catch (Exception e) {
			Log.e("afaLog", "Houve um problema ao obter uma data (data para string)");

		}
		return s;

	}
	
	public static String horaParaString(Date data) {
		String s = null;
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			s = sdf.format(data);
		} catch (Exception e) {
			Log.e("afaLog", "Houve um problema ao obter uma data (data para string)");
			
		}
		return s;
		
	}
	
	
	/**
	 * Computes the same value as pegaDataAtual.
	 */
	public static Date dataSistemaFormatoDate(){
		DateFormat dateFormatData = new SimpleDateFormat("dd/MM/yyyy");
		Date dataSistemaFinal = null;
	    Date dataSis = new Date();
	    
	    String[] ss = dateFormatData.format(dataSis).split(" ");
		
	     try
	     {
	     		//data do sistema
	     	dataSistemaFinal = dateFormatData.parse(ss[0]);
	     } 
		     catch (ParseException e)
		     {
		     	e.printStackTrace();
		     }
		     
		     return dataSistemaFinal;
	}
	
	/**
	 * Counts whole days between two yyyy-MM-dd dates; datafin earlier than dataini gives a
	 * negative count and a parse failure gives null.
	 */
	public static String difereDatas(String dataini, String datafin) {
		DateFormat dfsql = new SimpleDateFormat("yyyy-MM-dd");
		String validade = null;

		try {
			Date d1 = dfsql.parse(dataini);
			Date d2 = dfsql.parse(datafin);

			// Adding 3600000 ms (one hour) before dividing by 86400000 (ms per day) lets a day
			// shortened by a daylight-saving change count in full: a 23-hour gap of 82800000
			// becomes 86400000, which floors to 1.
			validade = String
					.valueOf((long) Math.floor((d2.getTime() - d1.getTime() + 3600000) / 86400000.0));
		} catch (ParseException e) {
		}
		return validade;
	}
	
}
