/*
 * Tests Init.main as a command-line tool that mirrors a source tree into a folder named after the
 * source inside the output directory, giving each file an empty copy. Each test starts from a
 * fresh temporary tree holding a.txt and sub/b.txt. The tests check that the source stays
 * unchanged, that a run without a flag keeps existing mirrored files, that -D or -d clears the
 * mirror first, and that bad arguments throw IllegalArgumentException before anything is written.
 */
package br.com.solberia.copyghost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Path in, out, mirror;

	@Before
	public void setUp() throws Exception {
		in = tmp.newFolder("src").toPath();
		out = tmp.newFolder("out").toPath();
		// The mirror lands at out/src because it takes the source folder's name.
		mirror = out.resolve("src");
		Files.createDirectory(in.resolve("sub"));
		Files.write(in.resolve("a.txt"), "a".getBytes());
		Files.write(in.resolve("sub/b.txt"), "b".getBytes());
	}

	@Test
	public void copiaFantasma() throws Exception {
		Init.main(new String[] { in.toString(), out.toString() });
		assertTrue(Files.isDirectory(mirror.resolve("sub")));
		assertEquals(0, Files.size(mirror.resolve("a.txt")));
		assertEquals(0, Files.size(mirror.resolve("sub/b.txt")));
		assertEquals(1, Files.size(in.resolve("sub/b.txt")));
		Files.write(mirror.resolve("a.txt"), "x".getBytes());
		// After this second run without a flag, a.txt still holds the one byte written above.
		Init.main(new String[] { in.toString(), out.toString() });
		assertEquals(1, Files.size(mirror.resolve("a.txt")));
	}

	@Test
	public void flagDLimpaDestino() throws Exception {
		Files.createDirectory(mirror);
		for (String flag : new String[] { "-D", "-d" }) {
			Files.write(mirror.resolve("a.txt"), "x".getBytes());
			Files.write(mirror.resolve("extra.txt"), "x".getBytes());
			// The trailing separator checks that the mirror is still named src.
			Init.main(new String[] { in + File.separator, out.toString(), flag });
			assertEquals(0, Files.size(mirror.resolve("a.txt")));
			assertEquals(0, Files.size(mirror.resolve("sub/b.txt")));
			// The flag removes files that have no counterpart in the source.
			assertFalse(Files.exists(mirror.resolve("extra.txt")));
			assertEquals(1, Files.size(in.resolve("a.txt")));
			assertEquals(1, Files.size(in.resolve("sub/b.txt")));
		}
	}

	@Test
	public void argumentosInvalidos() {
		// The cases are: too few arguments, a source that is a file, a missing source, a missing
		// output folder, and an unknown flag.
		String[][] casos = { { in.toString() }, { in.resolve("a.txt").toString(), out.toString() },
				{ in + "x", out.toString() }, { in.toString(), out + "x" }, { in.toString(), out.toString(), "-x" } };
		for (String[] args : casos) {
			try {
				Init.main(args);
				fail(String.join(" ", args));
			} catch (IllegalArgumentException e) {
				// The output folder must stay empty when arguments are rejected.
				assertArrayEquals(new String[0], out.toFile().list());
			}
		}
	}
}
