/* Stand-in for the Datecs printer API (not served by any registry). */
package com.datecs.api.printer;

public class Printer {
}
