/*
 * Holds the SQL that seeds a new database with English-language sample data, using the same two
 * arrays and statement order as ScriptsEsp. INICIAL starts with a trigger, then inserts fixed rows
 * for the customer, tables, product groups, products, ingredients and observations, and ends with
 * a view. Rows are linked only through numeric codes, and each group row appears before the rows
 * that reference its code. ATUALIZACAO is empty.
 */
package util;

/**
 * Unlike the Spanish set, this one adds product group 3 with product 12, French Fries, so group
 * codes 1 to 5 and product codes 1 to 16 are all present. Products 7, 8, 13 and 14 have
 * imprimeprod 0 here, where ScriptsEsp gives them 1. Table, ingredient, observation and link codes
 * match ScriptsEsp, so queries that join by code see the same structure in either language. Both
 * arrays are public, static and not final, so other code can replace them or their elements.
 */
public abstract class ScriptsIngles
{
	/**
	 * The trigger text is built by joining literals, with only one newline, after the ON
	 * ITENSPEDIDO clause; everything after it runs together on one line. The leading spaces inside
	 * each piece are therefore what keep keywords such as BEGIN and DELETE apart. French Fries,
	 * for example, is stored with custoprod 9.00, precoprod 15.00 and precopromoprod 0.00. All
	 * sixteen tables start with statusmesa 0, so the mesaaberta view reports nmesas 0 right after
	 * seeding. INGREPROD links products 1 to 4 to ingredient group 2, and products 5, 6, 9, 10 and
	 * 11 to group 1.
	 */
	public static String[] INICIAL = new String[]
	{
			"CREATE TRIGGER if not exists  deletaadd BEFORE DELETE ON ITENSPEDIDO\n" +
			"BEGIN" +
				"    DELETE FROM OBSITPED" +
				"          WHERE obsitped.codItped = old.coditped;" +
				"    DELETE FROM INGREITPED" +
				"          WHERE INGREITPED.codingreit = old.coditped;" +
			"END;",

			"INSERT INTO CLIENTE (cidadecli,codcli,compcli,emailcli,endcli,_ID,nomecli,telefonecli) VALUES ('',1,'','','Rua',1,'Consumidor Final','');",

			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (1, 'Table 1', 1, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (2, 'Table 2', 2, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (3, 'Table 3', 3, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (4, 'Table 4', 4, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (5, 'Table 5', 5, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (6, 'Table 6', 6, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (7, 'Table 7', 7, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (8, 'Table 8', 8, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (9, 'Table 9', 9, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (10, 'Table 10', 10, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (11, 'Table 11', 11, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (12, 'Table 12', 12, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (13, 'Table 13', 13, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (14, 'Table 14', 14, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (15, 'Table 15', 15, 0);",
			"INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (16, 'Table 16', 16, 0);",

			// grupo de serviço
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (1, 'Drinks', 1, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (2, 'Snacks', 2, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (3, 'Portions', 3, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (4, 'Dessert', 4, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (5, 'Pretzels', 5, 1);",

			// produto
			// bebidas
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 1, 'Water', 1, 1, 1.50, 1, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 2, 'Soda can', 1, 2, 2.00, 2, 4.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 3, 'Soda 600ml', 1, 3, 2.50, 3, 5.50, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 4, 'Beer can', 1, 4, 2.50, 4, 4.50, 0.00);",
			// Bocadillos
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 5, 'X Bacon', 1, 5, 4.00, 5, 7.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 6, 'X Salad', 1, 6, 3.50, 6, 6.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 7, 'Popcorn', 0, 7, 1.50, 7, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 8, 'Sweet Popcorn', 0, 8, 2.00, 8, 3.50, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 9, 'Pastel Meat', 1, 9, 1.50, 9, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 10, 'Pastel Cheese', 1, 10, 1.50, 10, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 11, 'Pastel Pizza', 1, 11, 1.50, 11, 3.50, 0.00);",
			// Portions
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (3, 1, 12, 'French Fries', 1, 12, 9.00, 12, 15.00, 0.00);",
			// Dessert
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (4, 1, 13, 'Ice Cream Stick', 0, 13, 0.80, 13, 1.50, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (4, 1, 14, 'Cupcake', 0, 14, 1.20, 14, 2.50, 0.00);",
			// Galletas saladas
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (5, 1, 15, 'Pancakes', 1, 15, 1.50, 15, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (5, 1, 16, 'Slice of pie', 1, 16, 1.50, 16, 4.00, 0.00);",

			// grupos de ingredientes
			"INSERT INTO GRUPOINGRE (codgringre, descgringre, _ID, statusgringre) VALUES (1, 'Snacks', 1, 1);",
			"INSERT INTO GRUPOINGRE (codgringre, descgringre, _ID, statusgringre) VALUES (2, 'Drinks', 2, 1);",

			//ingredientes
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (1, 1, 'Lettuce', 1, 1);",
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (1, 2, 'Tomato', 2, 1);",
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (2, 3, 'Ice', 3, 0.5);",
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (2, 4, 'Lemon', 4, 0.5);",

			//grupo de observacao
			"INSERT INTO GRUPOOBS (codgrobs, descgrobs, _ID, statusobs) VALUES (1, 'Snacks', 1, 0);",

			//observacao
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 1, 'Well Done', 1);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 2, 'To The Point', 2);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 3, 'Underdone', 3);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 4, 'In Half', 4);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 5, 'To Trip', 5);",

			//relacao obs
			"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 1, 5, 1);",
			"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 2, 6, 2);",
			"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 3, 9, 3);",
			"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 4, 10, 4);",
			"INSERT INTO OBSPROD (codgrobs, codobsprod, codpro, _ID) VALUES (1, 5, 11, 5);",

			//relacao ingredientes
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

	/**
	 * Empty, like its Spanish counterpart, so any loop over it changes nothing. Statements added
	 * here are kept apart from the seeding list in INICIAL.
	 */
	public static String[] ATUALIZACAO = new String[]
	{

	};
}
