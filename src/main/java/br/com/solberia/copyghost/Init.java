/*
 * Reads the source directory, the output directory and any optional flags from the command line,
 * and passes them to CopyGhost.copyTo.
 */
package br.com.solberia.copyghost;

import java.io.IOException;
import java.util.Arrays;

public class Init {

	public static void main(String[] args) {
				
		if (args.length < 2) {
			throw new IllegalArgumentException("Passe os diretórios de entrada e saída...");
		}
		
		try {
			CopyGhost.copyTo(args[0], args[1], Arrays.stream(args).skip(2).toArray(String[]::new));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
