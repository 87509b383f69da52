/*
 * Drives the Generate File Structure + Script button end to end and checks every output on disk.
 * These are the copied files, the binary uninstall.cnf, the CRLF text INSTALL.CNF,
 * APPS/APPLIST.DAT, files copied from the res/dms resources and a filler file. A second test
 * checks the order of the warnings shown before anything is written. Binary files are read as
 * little-endian buffers and compared at fixed offsets.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Gerar a estrutura de arquivos */
class EstruturaTest extends Gui
{
    @Test
    void geraEstrutura() throws Exception
    {
        HDDScriptGen janela = abre();
        File origem = new File(tmp, "origem");
        File saida = new File(tmp, "saida");
        // The output folder must exist beforehand; the second test shows that a missing one is
        // refused.
        saida.mkdirs();
        adiciona(janela, "First", "one", arquivo(origem, "main.elf", "elf bytes"), arquivo(origem, "data.bin", "data"));
        adiciona(janela, "Second", "TWO", arquivo(origem, "two.elf", "two"));
        preenche(janela, saida.getAbsolutePath());
        clica(janela, "Generate File Structure + Script");
        assertTrue(responde("Information", "OK").startsWith("File Structure generated successfuly!"));

        // Copied names and the folder are upper-cased, so one/main.elf lands as APPS/ONE/MAIN.ELF.
        assertEquals("elf bytes", Files.readString(new File(saida, "APPS/ONE/MAIN.ELF").toPath()));
        assertEquals("data", Files.readString(new File(saida, "APPS/ONE/DATA.BIN").toPath()));
        assertEquals("two", Files.readString(new File(saida, "APPS/TWO/TWO.ELF").toPath()));

        // Only values at fixed offsets are checked; the lengths 13 and 5 below are the byte counts
        // of /ONE/MAIN.ELF and of /ONE plus one byte.
        ByteBuffer un = ByteBuffer.wrap(Files.readAllBytes(new File(saida, "APPS/ONE/uninstall.cnf").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(4228, un.capacity());
        assertEquals(3, un.getInt(0));
        assertEquals(3, un.getInt(4));
        assertEquals("/ONE/MAIN.ELF", texto(un, 8, 13));
        assertEquals(3, un.getInt(136));
        assertEquals(129, un.getInt(268));
        // Five bytes are read and trimmed, so any space or control byte after /ONE is ignored.
        assertEquals("/ONE", texto(un, 272, 5).trim());

        String install = Files.readString(new File(saida, "INSTALL.CNF").toPath());
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // [APP] header, even one at the very end; two headers give three pieces.
        assertEquals(2, install.split("\\[APP\\]\r\n", -1).length - 1);
        assertTrue(install.contains("[EXEC]\r\n/ONE/MAIN.ELF\r\n"));
        assertTrue(install.contains("COPY /APPS/ONE/DATA.BIN /ONE/DATA.BIN\r\n"));
        assertTrue(install.contains("REMOVE /TWO/TWO.ELF\r\n"));
        assertTrue(install.contains("_RMDIR /TWO\r\n"));

        ByteBuffer dat = ByteBuffer.wrap(Files.readAllBytes(new File(saida, "APPS/APPLIST.DAT").toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16 + 2 * 1312, dat.capacity());
        assertEquals("DMS3", texto(dat, 0, 4));
        assertEquals(2, dat.getInt(12));
        // The second record starts at 16 + 1312, and its executable path is read 1184 bytes into
        // that record.
        assertEquals("/TWO/TWO.ELF", texto(dat, 16 + 1312 + 1184, 12));

        assertArrayEquals(getClass().getResourceAsStream("res/dms/HDD_EXP.ELF").readAllBytes(), Files.readAllBytes(new File(saida, "HDD_EXP.ELF").toPath()));
        assertArrayEquals(getClass().getResourceAsStream("res/dms/SYSTEM.CNF").readAllBytes(), Files.readAllBytes(new File(saida, "SYSTEM.CNF").toPath()));
        // 10 * 1024 * 1024 is 10485760 bytes.
        assertEquals(10 * 1024 * 1024, new File(saida, "ZZZ.ZZZ").length());
    }

    @Test
    void checagensAntesDeGerar() throws Exception
    {
        HDDScriptGen janela = abre();
        clica(janela, "Generate File Structure + Script");
        assertEquals("You must have at least one application in the list!", responde("Warning", "OK"));
        adiciona(janela, "App", "APP", arquivo(tmp, "app.elf", "a"));
        clica(janela, "Generate File Structure + Script");
        assertEquals("You must choose a directory for structure generation!", responde("Warning", "OK"));
        preenche(janela, new File(tmp, "none").getAbsolutePath());
        clica(janela, "Generate File Structure + Script");
        assertEquals("The chosen directory doesn't exist!", responde("Warning", "OK"));
        // Only app.elf remains in tmp, so none of the refused attempts created the none folder or
        // any output.
        assertEquals(1, tmp.list().length);
    }

    private static String texto(ByteBuffer b, int inicio, int tamanho)
    {
        // ISO-8859-1 maps each byte to one char, so byte offsets and lengths match string
        // positions.
        return new String(b.array(), inicio, tamanho, StandardCharsets.ISO_8859_1);
    }
}
