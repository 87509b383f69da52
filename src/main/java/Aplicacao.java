/*
 * Holds one application's metadata (title, author, description, executable name and directory) and
 * a list of source file paths. Text setters cut values so each fits a fixed-size field and still
 * leaves room for a trailing zero byte. Files are deduplicated by their last path component,
 * compared case-insensitively. Index-based access does nothing for an out-of-range index, or
 * returns an empty string.
 */
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

public class Aplicacao implements Serializable
{
    private String titulo;
    private String autor;
    private String descricao;
    private String executavel;
    private String diretorio;
    /**
     * Raw Vector of full path strings; only Strings are ever added, which the casts in
     * adicionaArquivo and getArquivo rely on.
     */
    private Vector arquivos = new Vector();
    
    public Aplicacao()
    {
        diretorio = "";
        executavel = "";
        descricao = "";
        autor = "";
        titulo = "";
    }
    
    public void setTitulo(String titulo)
    {
        // Cuts to 127 characters so a 128-byte zero-terminated field keeps room for its
        // terminator; a null argument throws.
        if(titulo.length() > 127)
            titulo = titulo.substring(0, 127);
        this.titulo = titulo;
    }
    
    public String getTitulo()
    {
        return titulo;
    }
    
    public void setAutor(String autor)
    {
        if(autor.length() > 31)
            autor = autor.substring(0, 31);
        this.autor = autor;
    }
    
    public String getAutor()
    {
        return autor;
    }
    
    public void setDescricao(String descricao)
    {
        if(descricao.length() > 1023)
            descricao = descricao.substring(0, 1023);
        // Runs after the cut, so a backslash-n pair split at character 1023 stays as a lone
        // backslash; otherwise each backslash-n pair becomes one newline character.
        descricao = descricao.replace("\\n", "\n");
        this.descricao = descricao;
    }
    
    public String getDescricao()
    {
        return descricao;
    }
    
    public void setExecutavel(String executavel)
    {
        if(executavel.length() > 127)
            executavel = executavel.substring(0, 127);
        this.executavel = executavel;
    }
    
    public String getExecutavel()
    {
        return executavel;
    }
    
    public void setDiretorio(String diretorio)
    {
        this.diretorio = diretorio;
    }
    
    public String getDiretorio()
    {
        return diretorio;
    }
    
    public int getTotalArquivos()
    {
        return arquivos.size();
    }
    
    public void adicionaArquivo(String nome)
    {
        // Example with separator '/': "/home/x/GAME.ELF" gives "GAME.ELF"; with no separator,
        // lastIndexOf returns -1 and the whole name is kept.
        String tmp = nome.substring(nome.lastIndexOf(File.separatorChar)+1);
        
        for(int i=0; i<arquivos.size();i++)
        {
            String n = (String) arquivos.elementAt(i);
            n = n.substring(n.lastIndexOf(File.separatorChar)+1);
            // A second path ending in "game.elf" from another folder matches "GAME.ELF" and is
            // dropped without notice.
            if(n.compareToIgnoreCase(tmp) == 0)
                return;
        }
        arquivos.add(nome);
    }
    
    public void removeArquivo(int indice)
    {
        // A negative or too-large index is ignored rather than throwing.
        if(arquivos.isEmpty() || indice < 0 || indice > arquivos.size()-1)
            return;
        
        arquivos.remove(indice);
    }
    
    public String getArquivo(int indice)
    {
        if(arquivos.isEmpty() || indice < 0 || indice > arquivos.size()-1)
            return "";
        
        return (String) arquivos.elementAt(indice);
    }
    
    @Override
    public String toString()
    {
        return titulo;
    }
}
