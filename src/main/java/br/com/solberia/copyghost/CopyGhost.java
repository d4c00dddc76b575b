/*
 * Recreates the directory tree of an existing source directory inside an existing output
 * directory, at pathOut/<source name>, making empty directories and empty files without copying
 * their content. copyTo first checks both paths and the flags. It then walks the source once to
 * collect the mapped destination paths, and creates directories before files. With -D or -d, each
 * destination is cleared first, so existing files come back empty and existing directories lose
 * their contents.
 */
package br.com.solberia.copyghost;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CopyGhost {

	/**
	 * Accepted flags. verifyFlags matches against this list exactly, so any other flag is rejected
	 * before any work starts.
	 */
	public static final List<String> FLAGS = new ArrayList<>();

	static {
		FLAGS.add("-D");
		FLAGS.add("-d");
	}

	public static void copyTo(String pathIn, String pathOut, String... flags) throws IllegalArgumentException,
			IOException {

		verifyPathIn(pathIn);
		verifyPathOut(pathOut);
		verifyFlags(flags);

		List<Path> diretorios = new ArrayList<>();
		List<Path> arquivos = new ArrayList<>();

		// Collects the source tree mapped onto pathOut/<name of pathIn>
		Files.walkFileTree(Paths.get(pathIn), new SimpleFileVisitor<Path>() {

			@Override
			public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {

				// Maps a path by replacing the absolute source prefix with pathOut/<source name>;
				// e.g. source /h/a/src and pathOut out turn /h/a/src/x into out/src/x.
				diretorios.add(Paths.get(dir.toFile().getAbsolutePath()
						.replace(new File(pathIn).getAbsolutePath(), pathOut + "/" + new File(pathIn).getName())));
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {

				arquivos.add(Paths.get(file.toFile().getAbsolutePath()
						.replace(new File(pathIn).getAbsolutePath(), pathOut + "/" + new File(pathIn).getName())));
				return FileVisitResult.CONTINUE;
			}
		});

		// Directories are handled first, in the walk's pre-order, so each parent is created before
		// its children.
		for (Path dir : diretorios) {

			applyFlagsToPath(flags, dir);

			try {
				if (Files.notExists(dir)) {
					Files.createDirectory(dir);
					System.out.println(dir + " foi criado...");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		for (Path arquivo : arquivos) {

			applyFlagsToPath(flags, arquivo);

			// Unlike the directory loop, a failure here propagates as IOException and stops the
			// remaining files.
			if (Files.notExists(arquivo)) {
				Files.createFile(arquivo);
				System.out.println(arquivo + " foi criado...");
			}
		}
	}

	// With -D/-d, clears what already exists at the destination path
	private static void applyFlagsToPath(String[] flags, Path path) {
		
		if (Arrays.stream(flags).anyMatch(x -> x.equalsIgnoreCase("-D"))) {

			try {
				if (Files.isDirectory(path)) {
					// skip(1) keeps the directory itself, and reverse order deletes children
					// before their parents.
					Files.walk(path).skip(1).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				} else {
					Files.deleteIfExists(path);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void verifyPathIn(String pathIn) {

		Path path = Paths.get(pathIn);

		if (Files.isRegularFile(path)) {
			throw new IllegalArgumentException("Use apenas diretórios como primeiro argumento...");
		} else if (Files.notExists(path)) {
			throw new IllegalArgumentException("Use diretórios existentes como primeiro argumento...");
		}
	}

	private static void verifyPathOut(String pathOut) {

		Path path = Paths.get(pathOut);

		if (Files.notExists(path)) {
			throw new IllegalArgumentException("Diretório de saída inexistente...");
		}
	}

	private static void verifyFlags(String[] flags) {
		
		if (flags.length > 0) {
			
			for (String flag : flags) {

				if (!FLAGS.contains(flag)) {
					throw new IllegalArgumentException("Flag " + flag + " nao existe...");
				}
			}
		}
	}
}
