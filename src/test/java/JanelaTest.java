/*
 * Exercises the main window and the add/edit application dialog through real clicks. It covers
 * adding, editing by double click, deleting, moving and sorting applications, plus the dialog's
 * file list and its OK checks. A fresh window opens before each test. Several checks rely on the
 * newest or edited application staying selected.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Janela principal e dialogo de aplicacao */
class JanelaTest extends Gui
{
    HDDScriptGen janela;

    @BeforeEach
    void inicia() throws Exception
    {
        janela = abre();
    }

    @Test
    void adicionaAplicacaoEFecharNaoAdiciona() throws Exception
    {
        JButton add = naEdt(() -> acha(janela, JButton.class, "Add"));
        // The Add button is expected to carry an icon and an 11-point font.
        assertNotNull(add.getIcon());
        assertEquals(11f, add.getFont().getSize2D());

        File elf = arquivo(tmp, "jogo.elf", "x");
        adiciona(janela, "Game", "games", elf);
        List<Aplicacao> apps = aplicacoes(janela);
        assertEquals(1, apps.size());
        Aplicacao ap = apps.get(0);
        assertEquals("Author of Game", ap.getAutor());
        assertEquals("About Game", ap.getDescricao());
        // Files are kept by absolute path, the executable defaults to the chosen file's name, and
        // the directory is upper-cased from games to GAMES.
        assertEquals(elf.getAbsolutePath(), ap.getArquivo(0));
        assertEquals("jogo.elf", ap.getExecutavel());
        assertEquals("GAMES", ap.getDiretorio());
        // The new application is left selected in the list.
        assertSame(ap, lista(janela).getSelectedValue());

        clica(janela, "Add");
        JDialog d = dialogo("Add application");
        preenche(d, "Other");
        // Close discards the dialog, so Other never reaches the list.
        clica(d, "Close");
        assertEquals(List.of("Game"), titulos(janela));
    }

    @Test
    void arquivosDoDialogo() throws Exception
    {
        File solto = arquivo(tmp, "a.txt", "a");
        File pasta = new File(tmp, "pasta");
        File b = arquivo(pasta, "b.bin", "b");
        arquivo(pasta, "A.TXT", "mesmo nome");
        arquivo(pasta, "sub/c.txt", "dentro de subpasta");

        clica(janela, "Add");
        JDialog d = dialogo("Add application");
        clica(d, "Add");
        escolhe("Add file...", solto);
        clica(d, "Add Folder");
        escolhe("Add directory...", pasta);
        JList arquivos = lista(d);
        JComboBox executavel = naEdt(() -> acha(d, JComboBox.class, null));
        // Add Folder brought in only b.bin; A.TXT, whose name matches a.txt when case is ignored,
        // and the file inside sub were left out.
        assertEquals(List.of(solto.getAbsolutePath(), b.getAbsolutePath()), itens(arquivos.getModel()));
        // The executable combo mirrors the file list by file name and follows every removal.
        assertEquals(List.of("a.txt", "b.bin"), itens(executavel.getModel()));

        clica(d, "Delete");
        // Delete with nothing selected only warns.
        assertEquals("You must select a file from the list first!", responde("Warning", "OK"));
        naEdt(() -> { arquivos.setSelectedIndex(0); return null; });
        clica(d, "Delete");
        assertEquals("Do you really want to delete the selected file?", responde("Confirmation", "Yes"));
        assertEquals(List.of(b.getAbsolutePath()), itens(arquivos.getModel()));
        assertEquals(List.of("b.bin"), itens(executavel.getModel()));

        clica(d, "Clear List");
        // Answering No keeps the list as it was.
        responde("Confirmation", "No");
        assertEquals(1, itens(arquivos.getModel()).size());
        clica(d, "Clear List");
        assertEquals("Do you really want to delete ALL files from the list?", responde("Confirmation", "Yes"));
        assertEquals(List.of(), itens(arquivos.getModel()));
        assertEquals(List.of(), itens(executavel.getModel()));
        clica(d, "Delete");
        // On an empty list, Delete shows a different warning than it does with no selection.
        assertEquals("The are not files to be deleted!", responde("Warning", "OK"));
    }

    @Test
    void checagensDoOk() throws Exception
    {
        File pasta = new File(tmp, "muitos");
        // This makes 32 files, one over the limit checked below.
        for (int i = 0; i < 32; i++)
            arquivo(pasta, "f" + i + ".bin", "" + i);

        clica(janela, "Add");
        JDialog d = dialogo("Add application");
        clica(d, "Add Folder");
        escolhe("Add directory...", pasta);
        // A title of a single space counts as missing.
        preenche(d, " ", "Author", "Desc", "DIR");
        clica(d, "OK");
        assertEquals("You must type the application's title!", responde("Warning", "OK"));
        // Only the first field, the title, is replaced; the other fields keep their values.
        preenche(d, "Title");
        clica(d, "OK");
        assertEquals("Maximum number of files is 31!\nFile list has 32 files.", responde("Warning", "OK"));
        JList arquivos = lista(d);
        naEdt(() -> { arquivos.setSelectedIndex(0); return null; });
        // Deleting one file leaves 31, which the limit accepts, so the next OK reaches the
        // directory check.
        clica(d, "Delete");
        responde("Confirmation", "Yes");
        preenche(d, "Title", "Author", "Desc", "MY DIR");
        clica(d, "OK");
        assertEquals("Application's directory contains invalid character(s): '\\', ' ' or '/'!", responde("Warning", "OK"));
        // A failed check keeps the dialog open with its contents.
        assertTrue(naEdt(d::isShowing));
        clica(d, "Close");
        assertEquals(List.of(), titulos(janela));
    }

    @Test
    void editaAplicacao() throws Exception
    {
        clica(janela, "Edit");
        assertEquals("There are not applications to be edited!", responde("Warning", "OK"));
        adiciona(janela, "Old", "OLD", arquivo(tmp, "old.elf", "o"));
        Aplicacao ap = aplicacoes(janela).get(0);
        JList lista = lista(janela);
        // Without a selection, Edit only warns, even when applications are present.
        naEdt(() -> { lista.clearSelection(); return null; });
        clica(janela, "Edit");
        assertEquals("You must select an application from the list first!", responde("Warning", "OK"));

        naEdt(() -> { lista.setSelectedIndex(0); return null; });
        // A double click with button 1 at (5, 5) opens the edit dialog; it is posted with
        // invokeLater because that dialog is modal.
        SwingUtilities.invokeLater(() -> lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
        JDialog d = dialogo("Edit application");
        assertEquals("Old", naEdt(() -> acha(d, JTextField.class, null).getText()));
        preenche(d, "New", "Someone", "Line 1\\nLine 2", "new");
        clica(d, "OK");
        naEdt(() -> null);
        // Editing changes the same object in place rather than adding or replacing one.
        assertEquals(List.of(ap), aplicacoes(janela));
        assertEquals("New", ap.getTitulo());
        // The typed backslash-n becomes a real line break, and new becomes NEW.
        assertEquals("Line 1\nLine 2", ap.getDescricao());
        assertEquals("NEW", ap.getDiretorio());
    }

    @Test
    void excluiAplicacao() throws Exception
    {
        clica(janela, "Delete");
        assertEquals("There are not applications to be deleted!", responde("Warning", "OK"));
        File f = arquivo(tmp, "f.elf", "f");
        adiciona(janela, "One", "ONE", f);
        adiciona(janela, "Two", "TWO", f);
        // Two, added last, is the selected application.
        clica(janela, "Delete");
        assertEquals("Do you really want to delete the selected application?", responde("Confirmation", "No"));
        assertEquals(List.of("One", "Two"), titulos(janela));
        clica(janela, "Delete");
        responde("Confirmation", "Yes");
        assertEquals(List.of("One"), titulos(janela));
        clica(janela, "Delete");
        // After a deletion nothing is selected, so a further Delete warns.
        assertEquals("You must select an application from the list first!", responde("Warning", "OK"));
    }

    @Test
    void sobeDesceOrdena() throws Exception
    {
        File f = arquivo(tmp, "f.elf", "f");
        adiciona(janela, "beta", "B", f);
        adiciona(janela, "Gama", "G", f);
        adiciona(janela, "alfa", "A", f);
        JList lista = lista(janela);
        // alfa, added last and selected, moves from index 2 to 1, and the selection follows it.
        clica(janela, "Up");
        assertEquals(List.of("beta", "alfa", "Gama"), titulos(janela));
        assertEquals(1, (int) naEdt(lista::getSelectedIndex));
        clica(janela, "Up");
        // This second Up finds alfa already at index 0 and changes nothing.
        clica(janela, "Up");
        assertEquals(List.of("alfa", "beta", "Gama"), titulos(janela));
        assertEquals(0, (int) naEdt(lista::getSelectedIndex));
        clica(janela, "Down");
        assertEquals(List.of("beta", "alfa", "Gama"), titulos(janela));
        assertEquals(1, (int) naEdt(lista::getSelectedIndex));
        naEdt(() -> { lista.setSelectedIndex(2); return null; });
        // This is Down on the last index; the Sort result below does not depend on what it does.
        clica(janela, "Down");
        clica(janela, "Sort");
        // Gama sorts after beta even though G comes before lowercase letters in plain char order,
        // so the sort ignores case.
        assertEquals(List.of("alfa", "beta", "Gama"), titulos(janela));
    }

    @Test
    void localizaPasta() throws Exception
    {
        clica(janela, "Locate Folder:");
        escolhe("Choose folder...", tmp);
        // The chosen folder goes into the first text field of the window.
        assertEquals(tmp.getAbsolutePath(), naEdt(() -> acha(janela, JTextField.class, null).getText()));
    }

    @Test
    void sobre() throws Exception
    {
        clica(janela, "About this program...");
        // The about text appears in a message dialog titled like the menu entry.
        assertTrue(responde("About this program...", "OK").contains("FREEWARE"));
    }
}
