/*
 * Holds SQL text as static string arrays: an empty list for updates, and an initial list that adds
 * a cascade trigger, seed rows and a view. The INICIAL statements are ordered so each group, table
 * or product code exists before a later row names it. For example, GRUPOPROD codes 1 to 5 come
 * before the sixteen PRODUTO rows that point at them, and every product precedes the OBSPROD and
 * INGREPROD links. Nothing here runs SQL: the arrays are plain data for whatever executes them,
 * with one complete statement per string, the multi-line trigger included.
 */
package util;

/**
 * Declared abstract and holding only static fields, so it cannot be instantiated directly and is
 * read through the class name.
 */
public abstract class Scripts {
	/**
	 * Empty array, so a loop over it runs zero times and executes nothing.
	 */
	public static String[] ATUALIZACAO = new String[]{};
	/**
	 * Before each ITENSPEDIDO row is deleted, the trigger removes the OBSITPED and INGREITPED rows
	 * whose item code equals that row's coditped, so deleting item 7 first clears the rows tagged
	 * 7. Seed rows follow: customer 1, sixteen tables with statusmesa 0, five product groups, and
	 * sixteen products with codimp 1 and promo price 0.00. Product 5 in group 2, for example, has
	 * cost 4.00 and price 7.00. Ingredient group 1 links to products 5, 6, 9, 10 and 11, and group
	 * 2 to products 1 to 4. The view counts tables with statusmesa 1, so it reads 0 right after
	 * seeding.
	 */
	public static String[] INICIAL = new String[]{  
		"CREATE TRIGGER if not exists  deletaadd BEFORE DELETE ON ITENSPEDIDO\n" + 
		"BEGIN" + 
		"    DELETE FROM OBSITPED" + 
		"          WHERE obsitped.codItped = old.coditped;" +
		"    DELETE FROM INGREITPED" +
		"          WHERE INGREITPED.codingreit = old.coditped;" + 
		"END;",
		
		"INSERT INTO CLIENTE (cidadecli,codcli,compcli,emailcli,endcli,_ID,nomecli,telefonecli) VALUES ('',1,'','','Rua',1,'Consumidor Final','');",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (1, 'Mesa 1', 1, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (2, 'Mesa 2', 2, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (3, 'Mesa 3', 3, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (4, 'Mesa 4', 4, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (5, 'Mesa 5', 5, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (6, 'Mesa 6', 6, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (7, 'Mesa 7', 7, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (8, 'Mesa 8', 8, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (9, 'Mesa 9', 9, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (10, 'Mesa 10', 10, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (11, 'Mesa 11', 11, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (12, 'Mesa 12', 12, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (13, 'Mesa 13', 13, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (14, 'Mesa 14', 14, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (15, 'Mesa 15', 15, 0);",
		"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (16, 'Mesa 16', 16, 0);",
		"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (1, 'Bebidas', 1, 1);",
		"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (2, 'Lanches', 2, 1);",
		"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (3, 'Porções', 3, 1);",
		"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (4, 'Sobremesa', 4, 1);",
		"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (5, 'Salgados', 5, 1);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 1, 'Água', 1, 0, 1.50, 1, 3.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 2, 'Refri Lata', 1, 1, 2.00, 2, 4.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 3, 'Refri 600ml', 1, 2, 2.50, 3, 5.50, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 4, 'Cerveja Lata', 1, 3, 2.50, 4, 4.50, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 5, 'X Bacon', 1, 0, 4.00, 5, 7.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 6, 'X Salada', 1, 1, 3.50, 6, 6.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 7, 'Pipoca', 0, 2, 1.50, 7, 3.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 8, 'Pipoca Doce', 0, 3, 2.00, 8, 3.50, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 9, 'Pastel Carne', 1, 4, 1.50, 9, 3.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 10, 'Pastel Queijo', 1, 5, 1.50, 10, 3.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 11, 'Pastel Pizza', 1, 6, 1.50, 11, 3.50, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (3, 1, 12, 'Batata Frita', 1, 0, 9.00, 12, 15.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (4, 1, 13, 'Sorv Palito', 0, 0, 0.80, 13, 1.50, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (4, 1, 14, 'Sorv Massa', 0, 1, 1.20, 14, 2.50, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (5, 1, 15, 'Coxinha', 1, 0, 1.50, 15, 3.00, 0.00);",
		"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (5, 1, 16, 'Esfirra', 1, 1, 1.50, 16, 4.00, 0.00);",
		"INSERT INTO GRUPOINGRE (codgringre, descgringre, _ID, statusgringre) VALUES (1, 'Lanches', 1, 1);",
		"INSERT INTO GRUPOINGRE (codgringre, descgringre, _ID, statusgringre) VALUES (2, 'Bebidas', 2, 1);",
		"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (1, 1, 'Alface', 1, 1);",
		"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (1, 2, 'Tomate', 2, 1);",
		"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (2, 3, 'Gelo', 3, 0.5);",
		"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (2, 4, 'Limão', 4, 0.5);",
		"INSERT INTO GRUPOOBS (codgrobs, descgrobs, _ID, statusobs) VALUES (1, 'Lanches', 1, 0);",
		"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 1, 'Bem Passado', 1);",
		"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 2, 'Ao Ponto', 2);",
		"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 3, 'Mau Passado', 3);",
		"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 4, 'Ao Meio', 4);",
		"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 5, 'P/ Viagem', 5);",
		"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 1, 5, 1);",
		"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 2, 6, 2);",
		"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 3, 9, 3);",
		"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 4, 10, 4);",
		"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 5, 11, 5);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (1, 1, 5, 1);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (1, 2, 6, 2);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (1, 3, 9, 3);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (1, 4, 10, 4);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (1, 5, 11, 5);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (2, 6, 1, 6);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (2, 7, 2, 7);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (2, 8, 3, 8);",
		"INSERT INTO INGREPROD (codgringre, codingreprod, codpro, _ID) VALUES (2, 9, 4, 9);",
		"CREATE VIEW IF NOT EXISTS \"mesaaberta\" AS select count(_ID) as nmesas from mesas where statusmesa = 1;"
	};
	
	
}
