/*
 * Stand-in for a network printer / fiscal printer (ECF), a device these machines lack. A TCP server on
 * 127.0.0.1 that accepts connections on a given port and appends every byte it receives to a file.
 * ECF frames (0x1C, tipo, comando, parâmetros, checksum, NUL) are answered ":00000\r" when the checksum
 * (XOR of the frame bytes) matches and ":00001\r" when it does not; other bytes get no answer.
 * Start: java -cp target/classes standin.ImpressoraStandIn <porta> <arquivo>
 * atender(..) is the same peer over any pair of streams (used for the Bluetooth socket too).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ImpressoraStandIn implements Closeable {

	private final ServerSocket servidor;

	private final File arquivo;

	private final Thread aceitador;

	/** Escuta em 127.0.0.1:porta (0 = porta livre, veja getPorta()). */
	public ImpressoraStandIn(int porta, File arquivo) throws IOException {
		this.servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
		this.arquivo = arquivo;
		this.aceitador = new Thread(new Runnable() {
			public void run() {
				aceitar();
			}
		}, "impressora-standin");
		aceitador.setDaemon(true);
		aceitador.start();
	}

	public int getPorta() {
		return servidor.getLocalPort();
	}

	public void close() throws IOException {
		servidor.close();
	}

	private void aceitar() {
		while (!servidor.isClosed()) {
			try {
				final Socket conexao = servidor.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						try (Socket c = conexao; OutputStream registro = new FileOutputStream(arquivo, true)) {
							atender(c.getInputStream(), c.getOutputStream(), registro);
						} catch (IOException e) {
							// conexão encerrada
						}
					}
				});
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// servidor fechado
			}
		}
	}

	/**
	 * Registra tudo o que chega de in e responde em out a cada quadro ECF, até in acabar.
	 */
	public static void atender(InputStream in, OutputStream out, OutputStream registro) throws IOException {
		ByteArrayOutputStream quadro = null;
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) > 0) {
			registro.write(buf, 0, n);
			registro.flush();
			for (int i = 0; i < n; i++) {
				int b = buf[i] & 0xff;
				if (quadro == null) {
					if (b == 0x1C) {
						quadro = new ByteArrayOutputStream();
						quadro.write(b);
					}
				} else if (b != 0 || quadro.size() < 3) {
					quadro.write(b);
				} else {
					out.write((checksumConfere(quadro.toByteArray()) ? ":00000\r" : ":00001\r").getBytes("ISO-8859-1"));
					out.flush();
					quadro = null;
				}
			}
		}
	}

	/** O XOR do quadro com seu checksum é 0; um checksum ESC, FS, GS ou NUL vem seguido de '\r'. */
	private static boolean checksumConfere(byte[] quadro) {
		int x = 0;
		for (byte b : quadro) {
			x ^= b & 0xff;
		}
		return x == 0 || (x == '\r' && quadro[quadro.length - 1] == '\r');
	}

	public static void main(String[] args) throws Exception {
		ImpressoraStandIn impressora = new ImpressoraStandIn(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Impressora stand-in em 127.0.0.1:" + impressora.getPorta() + " -> " + args[1]);
		impressora.aceitador.join();
	}
}
