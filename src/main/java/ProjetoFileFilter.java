import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro dos arquivos de projeto (.hsg) nas janelas de abrir e salvar projeto
 */
public class ProjetoFileFilter extends FileFilter
{
    // Pastas continuam visiveis para que o usuario possa navegar entre elas.
    public boolean accept(File f)
    {
        // Upper-casing makes the match ignore case, so both x.hsg and X.HSG are accepted.
        return f.isDirectory() || f.getName().toUpperCase().endsWith(".HSG");
    }

    public String getDescription()
    {
        return "HDD Script Generator project (*.hsg)";
    }
}
