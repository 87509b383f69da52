/*
 * A modal Swing dialog that edits one Aplicacao object in place. The constructor copies the title,
 * author, description and install directory into text fields, then builds the file list and the
 * executable combo box from the object's files. The file buttons change the Aplicacao's file list
 * at once and then rebuild both widgets through atualizaListaArquivos, so list positions always
 * match the object's file indices. OK validates every field, copies the text back into the object
 * and hides the dialog. Close hides it without copying the text fields, but any file changes
 * already made stay in the object.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class FrmManAplicacao extends JDialog implements ActionListener{
	
	private JPanel          pnlDadosAplicacao;
	private JPanel          pnlArquivosAplicacao;
	private JPanel          pnlRodape;
	private JPanel          pnlBtnArquivos;
	private JPanel          pnlExecutavel;
	private JPanel          pnlGrupoBtnExecutavel;
	private JPanel          pnlOkFechar;
	
	private JLabel          lblTitulo;
	private JLabel 	        lblAutor;
	private JLabel          lblDescricao;
	private JLabel          lblExecutavel;
	private JLabel          lblDirInst;
	
	private JTextField      txtTitulo;
	private JTextField      txtAutor;
	private JTextField      txtDescricao;
	private JTextField      txtDirInst;
	
	private JList           lstArquivos;
	private DefaultListModel lmArquivos;
	
	private JComboBox       cbExecutavel;
	
	private JButton         btnArqAdiciona;
	private JButton         btnArqRemove;
	private JButton         btnArqAdPasta;
	private JButton         btnArqLimpa;
	private JButton         btnOk;
	private JButton         btnFechar;
	
	/**
	 * The model being edited; the file buttons change it immediately, not when OK is pressed.
	 */
	private Aplicacao       aplicacao;
	/**
	 * When true, Close skips its file-count checks, so the dialog can be dismissed with zero or
	 * more than 31 files.
	 */
	private boolean         incluir;
	
	public FrmManAplicacao(Frame owner, String titulo, Aplicacao aplicacao, boolean incluir){
		// The third argument makes the dialog modal, so it blocks its owner until hidden.
		super(owner, titulo, true);
		this.aplicacao=aplicacao;
		this.incluir=incluir;
		Container container = getContentPane();		
			
			container.setLayout(new BorderLayout());
			
			pnlDadosAplicacao = new JPanel(new GridLayout(6,1));
			pnlDadosAplicacao.setBorder(new TitledBorder("Application Details:"));
			lblTitulo = new JLabel("Title:");
			pnlDadosAplicacao.add(lblTitulo);
			txtTitulo = new JTextField(10);
			txtTitulo.setText(aplicacao.getTitulo());
			pnlDadosAplicacao.add(txtTitulo);
			lblAutor = new JLabel("Author:");
			pnlDadosAplicacao.add(lblAutor);
			txtAutor = new JTextField(10);
			txtAutor.setText(aplicacao.getAutor());
			pnlDadosAplicacao.add(txtAutor);
			lblDescricao = new JLabel("Description (use \\n for line-break):");
			pnlDadosAplicacao.add(lblDescricao);
			txtDescricao = new JTextField(10);
			// A JTextField holds a single line, so real newlines are shown as the two characters
			// backslash and n; for example "a" newline "b" appears as a\nb.
			txtDescricao.setText(aplicacao.getDescricao().replace("\n","\\n"));
			pnlDadosAplicacao.add(txtDescricao);
			
			pnlArquivosAplicacao = new JPanel(new BorderLayout());
			pnlArquivosAplicacao.setBorder(new TitledBorder("Files:"));
			lmArquivos=new DefaultListModel();
			lstArquivos = new JList(lmArquivos);
			
			pnlBtnArquivos= new JPanel(new GridLayout(1,4));
			
			btnArqAdiciona = new JButton("Add");
			btnArqAdiciona.setMnemonic('A');
			// The icon path is resolved relative to this class's location on the classpath.
			btnArqAdiciona.setIcon(new ImageIcon(getClass().getResource("res/img/novo.png")));
			btnArqAdiciona.addActionListener(this);
			pnlBtnArquivos.add(btnArqAdiciona);
			
			btnArqAdPasta = new JButton("Add Folder");
			btnArqAdPasta.setMnemonic('F');
			btnArqAdPasta.setIcon(new ImageIcon(getClass().getResource("res/img/pasta.png")));
			btnArqAdPasta.addActionListener(this);
			pnlBtnArquivos.add(btnArqAdPasta);
			
			btnArqRemove  = new JButton("Delete");
			btnArqRemove.setMnemonic('D');
			btnArqRemove.setIcon(new ImageIcon(getClass().getResource("res/img/deletar.png")));
			btnArqRemove.addActionListener(this);
			pnlBtnArquivos.add(btnArqRemove);
			
			btnArqLimpa= new JButton("Clear List");
			btnArqLimpa.setMnemonic('C');
			btnArqLimpa.setIcon(new ImageIcon(getClass().getResource("res/img/limpa.png")));
			btnArqLimpa.addActionListener(this);
			pnlBtnArquivos.add(btnArqLimpa);
			
			pnlExecutavel = new JPanel(new GridLayout(2,1));
			lblExecutavel = new JLabel("Executable file:");
			pnlExecutavel.add(lblExecutavel);
			cbExecutavel  = new JComboBox();
			
			pnlExecutavel.add(cbExecutavel);
			pnlGrupoBtnExecutavel = new JPanel(new BorderLayout());
			pnlGrupoBtnExecutavel.add(pnlBtnArquivos,BorderLayout.NORTH);
			pnlGrupoBtnExecutavel.add(pnlExecutavel,BorderLayout.SOUTH);
			
			pnlArquivosAplicacao.add(new JScrollPane(lstArquivos),BorderLayout.CENTER);
			pnlArquivosAplicacao.add(pnlGrupoBtnExecutavel,BorderLayout.SOUTH);
			
			pnlRodape = new JPanel(new GridLayout(3,1));
			pnlRodape.setBorder(new TitledBorder("Installation Details:"));
			lblDirInst = new JLabel("Installation Directory (only directory name):");
			pnlRodape.add(lblDirInst);
			txtDirInst = new JTextField(10);
			txtDirInst.setText(aplicacao.getDiretorio());
			pnlRodape.add(txtDirInst);
			
			pnlOkFechar = new JPanel(new GridLayout(1,2));
			btnOk = new JButton("OK");
			btnOk.setMnemonic('O');
			btnOk.setIcon(new ImageIcon(getClass().getResource("res/img/ok.png")));
			btnOk.addActionListener(this);
			pnlOkFechar.add(btnOk);
			btnFechar = new JButton("Close");
			btnFechar.setMnemonic('l');
			btnFechar.setIcon(new ImageIcon(getClass().getResource("res/img/cancelar.png")));
			btnFechar.addActionListener(this);
			pnlOkFechar.add(btnFechar);
			pnlRodape.add(pnlOkFechar);
			
			container.add(pnlDadosAplicacao,BorderLayout.NORTH);
			container.add(pnlArquivosAplicacao,BorderLayout.CENTER);
			container.add(pnlRodape,BorderLayout.SOUTH);
			
		// The window's close button does nothing, so the dialog can only be left through OK or
		// Close, and both run their checks first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(550,500);
		setResizable(false);
		setLocationRelativeTo(owner);
		// Must run after lmArquivos and cbExecutavel have been created, because it fills both from
		// aplicacao.
		atualizaListaArquivos();
	}
	
	/**
	 * Returns false as soon as any character is a backslash, a space or a slash; "MY APP" fails at
	 * the space and "MYAPP" passes. An empty string returns true, which is why OK tests for
	 * emptiness before calling this.
	 */
	private boolean validaDirInst(){
		char proibidos[]={'\\',' ','/'};
		String s=txtDirInst.getText();
		for(int i=0;i<s.length();i++)
			for(int j=0;j<proibidos.length;j++)
				if(s.charAt(i)==proibidos[j])
					return false;
		return true;
	}
	
	private void atualizaListaArquivos(){
		// The model is rebuilt from scratch in index order, so a selected list index equals the
		// Aplicacao index later passed to removeArquivo.
		lmArquivos.removeAllElements();
		for(int i=0;i<aplicacao.getTotalArquivos();i++)
			 lmArquivos.addElement(aplicacao.getArquivo(i));
		atualizaComboBoxExecutavel();
	}
	
	private void atualizaComboBoxExecutavel(){
		cbExecutavel.removeAllItems();
		for(int i=0;i<aplicacao.getTotalArquivos();i++)
			 cbExecutavel.addItem(aplicacao.getArquivo(i).substring(aplicacao.getArquivo(i).lastIndexOf(File.separatorChar)+1));
		// A stored executable is matched case-insensitively against the names, and the first match
		// is selected. When nothing is stored, the combo keeps its default selection, which OK
		// later saves.
		if(aplicacao.getExecutavel().compareTo("")!=0){
			boolean achou=false;
			for(int i=0;i<cbExecutavel.getItemCount();i++){
				String s=(String)cbExecutavel.getItemAt(i);
				if(aplicacao.getExecutavel().compareToIgnoreCase(s)==0){
					cbExecutavel.setSelectedIndex(i);
					achou=true;
					break;					
				}
			}
			// With no match and no files, the executable is cleared. Otherwise the combo's current
			// item is adopted; after removeAllItems, adding items selects the first one, so this
			// is the first file's name.
			if(!achou){
				if(aplicacao.getTotalArquivos()==0){
					aplicacao.setExecutavel("");
					return;
				}
				aplicacao.setExecutavel((String)cbExecutavel.getSelectedItem());
			}
		}
	}
	
	public void actionPerformed(ActionEvent e){
		// Close only enforces the 1-to-31 file count when editing an existing entry (incluir
		// false). Text edits are discarded because nothing is copied back.
		if(e.getSource()==btnFechar){
			if((aplicacao.getTotalArquivos()==0) && (!incluir)){
				JOptionPane.showMessageDialog(this, "You must have at least one file added to the file list!","Warning",JOptionPane.WARNING_MESSAGE);
				return;
			}
			if((aplicacao.getTotalArquivos()>31) && (!incluir)){
				JOptionPane.showMessageDialog(this, "Maximum number of files is 31!\nFile list has "+aplicacao.getTotalArquivos()+" files.","Warning",JOptionPane.WARNING_MESSAGE);
				return;
			}
			setVisible(false);
		}
		if(e.getSource()==btnOk){
			// valida dados da aplicação;
			if(txtTitulo.getText().trim().length()==0){
				JOptionPane.showMessageDialog(this, "You must type the application's title!","Warning",JOptionPane.WARNING_MESSAGE);
				txtTitulo.requestFocus();
				return;
			}
			if(txtAutor.getText().trim().length()==0){
				JOptionPane.showMessageDialog(this, "You must type the application's author!","Warning",JOptionPane.WARNING_MESSAGE);
				txtAutor.requestFocus();
				return;
			}
			if(txtDescricao.getText().trim().length()==0){
				JOptionPane.showMessageDialog(this, "You must type the application's description!","Warning",JOptionPane.WARNING_MESSAGE);
				txtDescricao.requestFocus();
				return;
			}
			if(aplicacao.getTotalArquivos()==0){
				JOptionPane.showMessageDialog(this, "You must have at least one file added to the file list!","Warning",JOptionPane.WARNING_MESSAGE);
				return;
			}
			// This is the same 31-file limit that Close enforces.
			if(aplicacao.getTotalArquivos()>31){
				JOptionPane.showMessageDialog(this, "Maximum number of files is 31!\nFile list has "+aplicacao.getTotalArquivos()+" files.","Warning",JOptionPane.WARNING_MESSAGE);
				return;
			}
			if(txtDirInst.getText().trim().length()==0){
				JOptionPane.showMessageDialog(this, "You must type the application's directory!","Warning",JOptionPane.WARNING_MESSAGE);
				txtDirInst.requestFocus();
				return;
			}
			if(!validaDirInst()){
				JOptionPane.showMessageDialog(this, "Application's directory contains invalid character(s): '\\', ' ' or '/'!","Warning",JOptionPane.WARNING_MESSAGE);
				txtDirInst.requestFocus();
				return;
			}
			// Termina de validar
			aplicacao.setTitulo(txtTitulo.getText());
			aplicacao.setAutor(txtAutor.getText());
			aplicacao.setDescricao(txtDescricao.getText());
			// The directory is stored in upper case; for example "myApp" becomes "MYAPP".
			aplicacao.setDiretorio(txtDirInst.getText().toUpperCase());
			// Only the bare file name chosen in the combo is stored, not a full path.
			aplicacao.setExecutavel((String)cbExecutavel.getSelectedItem());
			setVisible(false);	
		}
		
		if(e.getSource()==btnArqAdiciona){
			try{
				// The chooser opens in the canonical path of the working directory.
				// getCanonicalPath can throw IOException, which the catch below prints to standard
				// output.
				JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
				fc.setDialogTitle("Add file...");
				if(fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
					// The chosen file's absolute path is added, and both widgets are then rebuilt
					// from the object.
					aplicacao.adicionaArquivo(fc.getSelectedFile().getAbsolutePath());
					atualizaListaArquivos();
				}
			}catch(Exception ex){System.out.println(ex);};
		}
		if(e.getSource()==btnArqRemove){
			// An empty list is reported before the selection check, so the user gets the more
			// specific message.
			if(lmArquivos.size()==0){
				JOptionPane.showMessageDialog(this, "The are not files to be deleted!","Warning",JOptionPane.WARNING_MESSAGE);
				return;
			}
			String arquivo=(String)lstArquivos.getSelectedValue();
			if(arquivo==null){
				JOptionPane.showMessageDialog(this, "You must select a file from the list first!","Warning",JOptionPane.WARNING_MESSAGE);
				return;
			}
			Object opcoes[]={"Yes","No"};
			if(JOptionPane.showOptionDialog(this,"Do you really want to delete the selected file?","Confirmation",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,opcoes,opcoes[1])==JOptionPane.YES_OPTION){
				// Removing by list index works because atualizaListaArquivos keeps the list in the
				// same order as the Aplicacao's files.
				aplicacao.removeArquivo(lstArquivos.getSelectedIndex());
				atualizaListaArquivos();
			}
		}
		
		if(e.getSource()==btnArqLimpa){
			Object opcoes[]={"Yes","No"};
			if(JOptionPane.showOptionDialog(this,"Do you really want to delete ALL files from the list?","Confirmation",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,opcoes,opcoes[1])==JOptionPane.YES_OPTION){
				// Files are removed from the last index down, so each removal leaves the lower
				// indices still valid.
				for(int i=aplicacao.getTotalArquivos()-1;i>=0;i--)
					aplicacao.removeArquivo(i);
				atualizaListaArquivos();
			}
		}
		
		if(e.getSource()==btnArqAdPasta){
			try{
				JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
				fc.setDialogTitle("Add directory...");
				// Only directories can be chosen here; the files inside the chosen folder are
				// added below.
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if(fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
					File diretorio=new File(fc.getSelectedFile().getAbsolutePath());				
					FileFilter filtro = new FileFilter(){
						public boolean accept(File f){ return f.isFile(); }
					}; 
					// The filter keeps only regular files, so subfolders are skipped and nothing
					// is added recursively. If the folder cannot be listed, listFiles returns
					// null, and the resulting exception in the loop is caught and printed.
					File arquivos[]=diretorio.listFiles(filtro);
					for(int i=0;i<arquivos.length;i++)
						aplicacao.adicionaArquivo(arquivos[i].getAbsoluteFile().toString());
					atualizaListaArquivos();
				}
			}catch(Exception ex){System.out.println(ex);};
			
		}
	}
}
