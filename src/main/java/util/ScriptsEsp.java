/*
 * Holds the SQL that seeds a new database with Spanish-language sample data, as plain string
 * arrays with no logic of their own. Each element of INICIAL is one complete statement ending in a
 * semicolon, and the order matters: the trigger comes first, then the fixed rows, then the view.
 * Catalog rows point at each other only through numeric codes, and each group row is inserted
 * before the products, ingredients and observations that carry its code. ATUALIZACAO sits beside
 * INICIAL as a second list of statements and is empty here.
 */
package util;

/**
 * Both arrays are static, so they are read without creating an instance. They are also public and
 * not final, so any code can reassign them or replace an element, and later readers then get the
 * altered statements. ScriptsIngles has the same two arrays with the same statement order and
 * table keys, but English text and a few extra or changed rows. A change to a table or column name
 * here therefore has a matching statement there that must stay in step.
 */
public abstract class ScriptsEsp
{
	/**
	 * Before a row of ITENSPEDIDO is deleted, the trigger removes the OBSITPED rows whose
	 * codItped, and the INGREITPED rows whose codingreit, equal that row's coditped. Sixteen
	 * tables are seeded with statusmesa 0, and the mesaaberta view counts tables with statusmesa
	 * 1, so it gives nmesas 0 until some are opened; opening tables 3 and 7 makes it 2. Product
	 * groups use codes 1, 2, 4 and 5, and product codes skip 12. Unlike the trigger and view, the
	 * INSERTs have no existence guard, so running the array twice tries to add every row again.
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

			// grupo de serviço
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (1, 'Bebidas', 1, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (2, 'Bocadillo', 2, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (4, 'Postre', 4, 1);",
			"INSERT INTO GRUPOPROD (codgrupo, descgrupo, _ID, statusgrupo) VALUES (5, 'Galletas Saladas', 5, 1);",

			// produto

			// bebidas
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 1, 'Agua', 1, 1, 1.50, 1, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 2, 'Soda Lata', 1, 2, 2.00, 2, 4.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 3, 'Soda 600ml', 1, 3, 2.50, 3, 5.50, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (1, 1, 4, 'Cerveza Lata', 1, 4, 2.50, 4, 4.50, 0.00);",

			// Bocadillos
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 5, 'X Bacon', 1, 5, 4.00, 5, 7.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 6, 'X Ensaladilla', 1, 6, 3.50, 6, 6.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 7, 'Taco', 1, 7, 1.50, 7, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 8, 'Burritos', 1, 8, 2.00, 8, 3.50, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 9, 'Pastel Carne', 1, 9, 1.50, 9, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 10, 'Pastel Queso', 1, 10, 1.50, 10, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (2, 1, 11, 'Pastel Pizza', 1, 11, 1.50, 11, 3.50, 0.00);",

			// Postre
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (4, 1, 13, 'Nacho doce', 1, 13, 0.80, 13, 1.50, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (4, 1, 14, 'Brownie Mexicano', 1, 14, 1.20, 14, 2.50, 0.00);",

			// Galletas saladas
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (5, 1, 15, 'Tortilla', 1, 15, 1.50, 15, 3.00, 0.00);",
			"INSERT INTO PRODUTO (codgrupo, codimp, codprod, descrprod, imprimeprod, ordemprod, custoprod, _ID, precoprod, precopromoprod) VALUES (5, 1, 16, 'Nacho', 1, 16, 1.50, 16, 4.00, 0.00);",

			// grupos de ingredientes
			"INSERT INTO GRUPOINGRE (codgringre, descgringre, _ID, statusgringre) VALUES (1, 'Bocadillos', 1, 1);",
			"INSERT INTO GRUPOINGRE (codgringre, descgringre, _ID, statusgringre) VALUES (2, 'Bebidas', 2, 1);",

			//ingredientes
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (1, 1, 'Ensaladilla', 1, 1);",
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (1, 2, 'Tomate', 2, 1);",
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (2, 3, 'Hielo', 3, 0.5);",
			"INSERT INTO INGREDIENTES (codgringre, codingre, descingre, _ID, valoringre) VALUES (2, 4, 'Lim\u00f3n', 4, 0.5);",

			//grupo de observacao
			"INSERT INTO GRUPOOBS (codgrobs, descgrobs, _ID, statusobs) VALUES (1, 'Bocadillos', 1, 0);",

			//observacao
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 1, 'Muy cocido', 1);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 2, 'Al Punto', 2);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 3, 'Poco hecho', 3);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 4, 'Por la mitad', 4);",
			"INSERT INTO OBSERVACAO (codgrobs, codobs, descobs, _ID) VALUES (1, 5, 'P/ Viaje', 5);",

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
	 * Holds no statements, so a loop over it runs zero times and changes nothing in the database.
	 * Statements placed here stay apart from the seeding list in INICIAL. The Spanish and English
	 * classes each keep their own ATUALIZACAO, and both are empty as shown.
	 */
	public static String[] ATUALIZACAO = new String[]
	{

	};
}
