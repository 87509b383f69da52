import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class HDDScriptGen extends JFrame implements ActionListener {
    
    // --- VARIÁVEIS GLOBAIS DA GUI --------------------------------------------
    private JPanel pnlAplicacoes, pnlBtnAplicacoes, pnlGeracao, pnlDadosGeracao, pnlBtnGeracao;
    private JButton btnAppIncluir, btnAppEditar, btnAppExcluir, btnGerGeraScript, btnGerLocalizaPasta, btnSair, btnSobre, btnCima, btnBaixo, btnOrdena;
    private JList lstAplicacoes;
    private DefaultListModel lmAplicacoes;
    private JLabel lblGerLocal;
    private JTextField txtGerLocal;
    private JMenu mnuProjeto;
    private JMenuItem itmSalvarProjeto, itmAbrirProjeto, itmAbrirAppList;
    private JMenuBar barMenu;
    
    // --- MÉTODOS E FUNÇÕES DA GUI --------------------------------------------
    public static void main(String[] args) {
        
        // troca o visual padrão do swing pelo visual do sistema
        try {
        
            // Any failure here stops the program before the window is created.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
        
        } catch (Exception e){
        
            throw new RuntimeException (e);
                
        }
        
        // carrega a fonte padrão do programa
        Font defFont = new DefaultFont().getFont(Font.PLAIN, 11.0f);
        UIManager.put("Menu.font", defFont);
        UIManager.put("MenuItem.font", defFont);
        UIManager.put("Label.font", defFont); // rótulos = JLabel
        UIManager.put("Button.font", defFont); // botões = JButton
        UIManager.put("List.font", defFont); // listas = JList
        UIManager.put("TextField.font", defFont); // caixa de texto = JTextField
        UIManager.put("TitledBorder.font", defFont); // títulos das bordas dos painéis

        // cria a janela do programa
        HDDScriptGen app = new HDDScriptGen();
        // Set after the constructor, which has already shown the window. Closing the window ends
        // the program.
        app.setDefaultCloseOperation(EXIT_ON_CLOSE);
        
    }
    
    private void centerFrameOnScreen(JFrame frame) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension f = frame.getSize();
        // Centres the frame using its current size, so setSize has to run first. Example: a
        // 1024x768 screen and the 360x420 frame give (332, 174). Math.max keeps a frame larger
        // than the screen at the top-left edge instead of at negative coordinates.
        frame.setBounds(Math.max(0, (d.width - f.width) / 2), Math.max(0, (d.height - f.height) / 2),
                f.width, f.height);
    }
    
    private class MouseListener extends MouseAdapter {
        public void mouseClicked (MouseEvent e) {
            // The first click of a double click selects the row, so AppEditar finds it as the
            // selected value.
            if (e.getClickCount() == 2) {
                
                // chama a rotina de edição de aplicações
                AppEditar();
                
            }
        }
    }
    
    public HDDScriptGen () {
        super("HDD Script Generator v1.2b - Java Edition");
        
        // instancia o container da janela
        Container container = getContentPane();
        container.setLayout(new BorderLayout());    // layout padrão da janela - BorderLayout
            
        // ===== MENU PRINCIPAL DO PROGRAMA ====================================
        barMenu = new JMenuBar();
        mnuProjeto = new JMenu("Project");
        mnuProjeto.setMnemonic('P');
        itmSalvarProjeto = new JMenuItem("Save project...");
        itmSalvarProjeto.addActionListener(this);
        itmAbrirProjeto = new JMenuItem("Open project...");
        itmAbrirProjeto.addActionListener(this);
        itmAbrirAppList = new JMenuItem("Open APPLIST.DAT...");
        itmAbrirAppList.addActionListener(this);
        mnuProjeto.add(itmSalvarProjeto);
        mnuProjeto.add(itmAbrirProjeto);
        mnuProjeto.add(itmAbrirAppList);
        barMenu.add(mnuProjeto);
        setJMenuBar(barMenu);
        
        // ===== GUI DA LISTA (lista de aplicações...) =========================
        
        // painel superior contendo a lista dos aplicativos
        pnlAplicacoes = new JPanel (new BorderLayout());
        pnlAplicacoes.setBorder(new TitledBorder("Applications:"));
        lmAplicacoes = new DefaultListModel();
        lstAplicacoes = new JList(lmAplicacoes);
        // Single selection keeps getSelectedValue and getSelectedIndex tied to one item, which
        // editing, deleting and moving rely on.
        lstAplicacoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstAplicacoes.addMouseListener(new MouseListener());
        
        // botões para manipular a lista de aplicativos
        pnlBtnAplicacoes = new JPanel (new GridLayout(2,3));
        btnAppIncluir = new JButton ("Add");
        btnAppIncluir.setMnemonic('A'); // letra sublinhada do botão
        btnAppIncluir.setIcon(new ImageIcon(getClass().getResource("res/img/novo.png")));
        btnAppIncluir.addActionListener(this);
        pnlBtnAplicacoes.add(btnAppIncluir);
        btnAppEditar = new JButton ("Edit");
        btnAppEditar.setMnemonic('E'); // letra sublinhada do botão
        btnAppEditar.setIcon(new ImageIcon(getClass().getResource("res/img/editar.png")));
        btnAppEditar.addActionListener(this);
        pnlBtnAplicacoes.add(btnAppEditar);
        btnAppExcluir = new JButton ("Delete");
        btnAppExcluir.setMnemonic('D'); // letra sublinhada do botão
        btnAppExcluir.setIcon(new ImageIcon(getClass().getResource("res/img/deletar.png")));
        btnAppExcluir.addActionListener(this);
        pnlBtnAplicacoes.add(btnAppExcluir);
        btnCima = new JButton ("Up");
        btnCima.setMnemonic('U'); // letra sublinhada do botão
        btnCima.setIcon(new ImageIcon(getClass().getResource("res/img/arrowup.png")));
        btnCima.addActionListener(this);
        pnlBtnAplicacoes.add(btnCima);
        btnBaixo = new JButton ("Down");
        // 'D' is already Delete's mnemonic in this window, so Down uses 'o'. Likewise About uses
        // 'b' and Exit uses 'x', because 'A' and 'E' belong to Add and Edit.
        btnBaixo.setMnemonic('o'); // letra sublinhada do botão
        btnBaixo.setIcon(new ImageIcon(getClass().getResource("res/img/arrowdown.png")));
        btnBaixo.addActionListener(this);
        pnlBtnAplicacoes.add(btnBaixo);
        btnOrdena = new JButton ("Sort");
        btnOrdena.setMnemonic('S'); // letra sublinhada do botão
        btnOrdena.setIcon(new ImageIcon(getClass().getResource("res/img/az.png")));
        btnOrdena.addActionListener(this);
        pnlBtnAplicacoes.add(btnOrdena);
        
        // adiciona os componentes GUI ao painel superior
        pnlAplicacoes.add(new JScrollPane(lstAplicacoes), BorderLayout.CENTER);
        pnlAplicacoes.add(pnlBtnAplicacoes, BorderLayout.SOUTH);
        
        // ===== FIM DA GUI DA LISTA ===========================================
        
        // ===== GUI DA GERAÇÃO DA ESTRUTURA ===================================
        
        // painel inferior contendo os controles de geração e saída
        pnlGeracao = new JPanel (new BorderLayout());
        pnlGeracao.setBorder(new TitledBorder("File Structure and Script generation:"));
        
        // dados para geração da estrutura e script
        pnlDadosGeracao = new JPanel (new GridLayout(2,1));
        lblGerLocal = new JLabel ("Generate File Structure in:");
        txtGerLocal = new JTextField(30);
        pnlDadosGeracao.add(lblGerLocal);
        pnlDadosGeracao.add(txtGerLocal);
        
        // botões para pesquisa de pasta, geração da estrutura e do script, sobre e saída
        pnlBtnGeracao = new JPanel (new GridLayout(4,1));
        btnGerLocalizaPasta = new JButton ("Locate Folder:");
        btnGerLocalizaPasta.setMnemonic('L'); // letra sublinhada do botão
        btnGerLocalizaPasta.setIcon(new ImageIcon(getClass().getResource("res/img/localiza_pasta.png")));
        btnGerLocalizaPasta.addActionListener(this);
        pnlBtnGeracao.add(btnGerLocalizaPasta);
        btnGerGeraScript = new JButton ("Generate File Structure + Script");
        btnGerGeraScript.setMnemonic('G'); // letra sublinhada do botão
        btnGerGeraScript.setIcon(new ImageIcon(getClass().getResource("res/img/gerar.png")));
        btnGerGeraScript.addActionListener(this);
        pnlBtnGeracao.add(btnGerGeraScript);
        btnSobre = new JButton ("About this program...");
        btnSobre.setMnemonic('b'); // letra sublinhada do botão
        btnSobre.setIcon(new ImageIcon(getClass().getResource("res/img/sobre.png")));
        btnSobre.addActionListener(this);
        pnlBtnGeracao.add(btnSobre);
        btnSair = new JButton ("Exit");
        btnSair.setMnemonic('x'); // letra sublinhada do botão
        btnSair.setIcon(new ImageIcon(getClass().getResource("res/img/cancelar.png")));
        btnSair.addActionListener(this);
        pnlBtnGeracao.add(btnSair);
        
        // adiciona os componentes GUI ao painel inferior
        pnlGeracao.add(pnlDadosGeracao, BorderLayout.NORTH);
        pnlGeracao.add(pnlBtnGeracao, BorderLayout.SOUTH);
        
        // ===== FIM DA GUI DA GERAÇÃO DA ESTRUTURA ============================
        
        // adiciona os painéis ao container
        container.add(pnlAplicacoes, BorderLayout.CENTER);
        container.add(pnlGeracao, BorderLayout.SOUTH);
        
        // define o tamanho da janela e o ícone do programa
        setSize( 360, 420 );
        setIconImage(new ImageIcon(getClass().getResource("res/img/ps2.png")).getImage()); // ícone do programa
        setResizable(false);
        // Centring comes after setSize and before setVisible, so the window first appears in its
        // final place.
        centerFrameOnScreen(this);
        setVisible( true );    // mostra a janela na tela

    }  // fim do construtor HDDScriptGen
    
    private void AppEditar() {
        
        // verifica se tem aplicações na lista
        if (lmAplicacoes.size() == 0) {
            
            JOptionPane.showMessageDialog(this, "There are not applications to be edited!", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
            
        }

        // pega o objeto selecionado pelo usuário
        Aplicacao ap = (Aplicacao) lstAplicacoes.getSelectedValue();

        // verifica se algum objeto foi selecionado
        if (ap == null) {
            
            JOptionPane.showMessageDialog(this, "You must select an application from the list first!", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
            
        }

        // chama a interface de edição
        FrmManAplicacao f = new FrmManAplicacao(this, "Edit application", ap, false);
        f.setVisible(true);
        f.dispose();
        
    } // fim do método AppEditar
    
    public void actionPerformed (ActionEvent e) {
    
        // ===== FUNÇÕES DOS BOTÕES DO PAINEL SUPERIOR =========================
        
        // botão ADICIONAR
        if (e.getSource() == btnAppIncluir) {
        
            // cria a variável aplicação e chama a interface de manutenção
            Aplicacao ap = new Aplicacao ();
            FrmManAplicacao f = new FrmManAplicacao (this, "Add application", ap, true);
            f.setVisible(true);
            f.dispose();
            
            // verifica se foi clicado na opção OK ou CANCELAR
            if (ap.getTitulo().compareTo("") != 0) {
                
                lmAplicacoes.addElement(ap);
                lstAplicacoes.setSelectedValue(ap, true);

            } // fim do if verificador da edição de conteúdos

        } // fim do botão ADICIONAR
        
        // botão EDITAR
        if (e.getSource() == btnAppEditar) {

            AppEditar();

        } // fim do botão EDITAR
        
        // botão EXCLUIR
        if (e.getSource() == btnAppExcluir) {

            // verifica se tem aplicações na lista
            if (lmAplicacoes.size() == 0) {

                JOptionPane.showMessageDialog(this, "There are not applications to be deleted!", "Warning", JOptionPane.WARNING_MESSAGE);
                return;

            }

            // pega o objeto selecionado pelo usuário
            Aplicacao ap = (Aplicacao) lstAplicacoes.getSelectedValue();
            
            // verifica se algum objeto foi selecionado
            if (ap != null) {
            
                // Configura os botões que serão usados no JOptionPane
                Object[] opcoes = {"Yes", "No"};
                // showOptionDialog returns the index of the chosen option, so "Yes" gives 0, which
                // equals YES_OPTION. "No" gives 1 and closing the dialog gives CLOSED_OPTION (-1);
                // both keep the item. "No" is the default button.
                int resultado = JOptionPane.showOptionDialog(this,  // janela de referência
                                                            "Do you really want to delete the selected application?", // texto
                                                            "Confirmation",  // título da janela
                                                            JOptionPane.YES_NO_OPTION, // opção de botões do tipo sim e não
                                                            JOptionPane.QUESTION_MESSAGE,  // tipo da mensagem
                                                            null, // ícone utilizado
                                                            opcoes,  // títulos dos botões
                                                            opcoes[1]); // valor do botão padrão (neste caso o segundo botão é o padrão)

                // verifica se o usuário clicou em sim, se sim remove o item da lista
                if (resultado == JOptionPane.YES_OPTION) {

                    lmAplicacoes.removeElement(ap);

                }
                
            } else {
            
                JOptionPane.showMessageDialog(this, "You must select an application from the list first!", "Warning", JOptionPane.WARNING_MESSAGE);
                
            } // fim do if

        } // fim do botão EXCLUIR
        
        // ===== FIM DAS FUNÇÕES DOS BOTÕES DO PAINEL SUPERIOR =================
        
        
        // ===== FUNÇÕES DOS BOTÕES DO PAINEL INFERIOR =========================

        // botão SAIR - fecha o programa
        if (e.getSource() == btnSair) {

            // Exits at once, and the current list is not saved.
            System.exit(0);

        } // fim do botão SAIR

        // botão SOBRE - informações do programa
        if (e.getSource() == btnSobre) {

            JOptionPane.showMessageDialog(this, "Software developed by Sample Author - author@mail.example\n\n*** This software is FREEWARE and Open Source ***\n\nhttp://www.site.example/", "About this program...", JOptionPane.INFORMATION_MESSAGE);

        } // fim do botão SOBRE

        // botão GERAR ESTRUTURA ARQUIVOS E SCRIPT 
        if (e.getSource() == btnGerGeraScript) {
            
            // verifica se existem aplicações
            if (lmAplicacoes.size() == 0) {
            
                JOptionPane.showMessageDialog(this, "You must have at least one application in the list!", "Warning", JOptionPane.WARNING_MESSAGE);
                // return leaves actionPerformed. No other branch is skipped by it, because each
                // event comes from a single source.
                return;
            
            }
            
            // verifica se uma pasta foi selecionada
            if (txtGerLocal.getText().trim().length() == 0) {
            
                JOptionPane.showMessageDialog(this, "You must choose a directory for structure generation!", "Warning", JOptionPane.WARNING_MESSAGE);
                btnGerLocalizaPasta.requestFocus();
                return;
            
            }
            
            // verifica se a pasta a utilizar existe
            if (new File(txtGerLocal.getText()).exists() == false) {
            
                JOptionPane.showMessageDialog(this, "The chosen directory doesn't exist!", "Warning", JOptionPane.WARNING_MESSAGE);
                btnGerLocalizaPasta.requestFocus();
                return;
            
            }
            
            // muda o cursor para o de espera
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            // gera estrutura de arquivos para criação da ISO
            Estrutura es = new Estrutura(txtGerLocal.getText(), lmAplicacoes);
            es.criaEstrutura();
            es.criaINSTALLCNF();
            
            // gera a lista de aplicações na pasta APPS
            AppList.GeraAppList(lmAplicacoes, txtGerLocal.getText() + "/APPS");
            
            // retorna o cursor para o padrão
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
            // informa para o usuário que a operação foi concluída com sucesso
            JOptionPane.showMessageDialog(this, "File Structure generated successfuly! Create an ISO by using CDGENPS2 and good installing!", "Information", JOptionPane.INFORMATION_MESSAGE);

        } // fim do botão GERAR SCRIPT
        
        // botão localizar pasta do destino
        if (e.getSource() == btnGerLocalizaPasta) {
            
            // abre a janela para pesquisa de pasta de destino
            try {
                
                // The chooser starts in the current working directory. getCanonicalPath can throw
                // IOException. That and any other failure fall into the empty catch, which leaves
                // txtGerLocal unchanged with no message.
                JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
                fc.setDialogTitle("Choose folder...");
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); // escolhe somente pastas
                int res = fc.showOpenDialog(this);
                
                // analisa a resposta do usuário
                if (res == JFileChooser.APPROVE_OPTION) {
                
                    // recebe o nome do caminho escolhido pelo usuário
                    txtGerLocal.setText(fc.getSelectedFile().getAbsolutePath());
                    
                } // fim do if APPROVE_OPTION
                
            // pode-se ignorar as exceções já que se trata somente de uma busca
            } catch (Exception ex) {}
        } // fim do botão de localizar a pasta do destino
        
        if (e.getSource() == btnCima) {
            moveItemCima();
        }
        
        if (e.getSource() == btnBaixo) {
            moveItemBaixo();
        }
        
        if (e.getSource() == btnOrdena) {
            ordenaLista();
        }
        
        // ===== FIM DAS FUNÇÕES DOS BOTÕES DO PAINEL INFERIOR =================
        
        // ===== FUNÇÕES DO MENU ===============================================
        
        // menu SAVE PROJECT
        if (e.getSource() == itmSalvarProjeto) {
        
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            
            try {

                JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
                fc.setFileFilter(new ProjetoFileFilter());
                fc.setDialogTitle("Save project...");
                int res = fc.showSaveDialog(this);
                
                // analisa a resposta do usuário
                if (res == JFileChooser.APPROVE_OPTION) {
                
                    String nome_arquivo = fc.getSelectedFile().getAbsolutePath();
                    
                    // garante que o arquivo tenha a extensão .hsg
                    if (nome_arquivo.toUpperCase().endsWith(".HSG") == false) {
                    
                        nome_arquivo += ".hsg";
                    
                    } // fim do if endsWith .HSG
                    
                    // cria a conexão e modelo SERIAL de escrita do arquivo (salva o conteudo da lista)
                    fos = new FileOutputStream (nome_arquivo);
                    oos = new ObjectOutputStream(fos);

                    // salva o conteúdo da lista no arquivo
                    oos.writeObject(lmAplicacoes);
                    oos.flush();
                
                    // fecha as conexões
                    oos.close();
                    fos.close();
                    
                } // fim do if APPROVE_OPTION
                
            } catch (Exception ex) {
            
                JOptionPane.showMessageDialog(this, "Error saving project!", "Error", JOptionPane.ERROR_MESSAGE);
            
            } finally {
            
                // fecha as conexões também quando a gravação falha
                try { if (oos != null) oos.close(); } catch (IOException ex) {}
                try { if (fos != null) fos.close(); } catch (IOException ex) {}
            
            } // fim do try - catch - finally
            
        } // fim do menu SAVE PROJECT
        
        // menu OPEN PROJECT
        if (e.getSource() == itmAbrirProjeto) {
        
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            
            try {

                JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
                fc.setFileFilter(new ProjetoFileFilter());
                fc.setDialogTitle("Open project...");
                int res = fc.showOpenDialog(this);
                
                // analisa a resposta do usuário
                if (res == JFileChooser.APPROVE_OPTION) {
                
                    String nome_arquivo = fc.getSelectedFile().getAbsolutePath();
                    
                    // cria a conexão e modelo SERIAL de leitura do HSG em um arquivo
                    fis = new FileInputStream (nome_arquivo);
                    // Every class named in the file goes through isClasseProjeto before it is
                    // loaded. The first one outside the allowed packages ends the read with
                    // InvalidClassException, which lands in the catch below as "Error opening
                    // project!".
                    ois = new ObjectInputStream(fis) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            Class<?> c = super.resolveClass(desc);
                            if (!isClasseProjeto(c)) {
                                throw new InvalidClassException(desc.getName(), "Unexpected class in project file");
                            }
                            return c;
                        }
                    };
                    
                    // recebe a lista de aplicativos do arquivo
                    DefaultListModel tmp = (DefaultListModel) ois.readObject();
                    
                    // remove os elementos existentes na lista
                    lmAplicacoes.removeAllElements();
                    
                    // transfere os elementos recebidos para a lista
                    for (int i=0; i<tmp.size(); i++) {
                        lmAplicacoes.addElement(tmp.getElementAt(i));
                    }
                    
                    // fecha as conexões
                    ois.close();
                    fis.close();
                    
                } // fim do if APPROVE_OPTION
                
            } catch (Exception ex) {
            
                JOptionPane.showMessageDialog(this, "Error opening project!", "Error", JOptionPane.ERROR_MESSAGE);
            
            } finally {
            
                // fecha as conexões também quando a leitura falha
                try { if (ois != null) ois.close(); } catch (IOException ex) {}
                try { if (fis != null) fis.close(); } catch (IOException ex) {}
            
            } // fim do try - catch - finally
           
        } // fim do menu OPEN PROJECT
        
        // menu OPEN APPLIST.DAT
        if (e.getSource() == itmAbrirAppList) {
        
            try {

                JFileChooser fc = new JFileChooser(new File(new File(".").getCanonicalPath()));
                fc.setDialogTitle("Open APPLIST.DAT...");
                int res = fc.showOpenDialog(this);
                
                // analisa a resposta do usuário; AbreAppList avisa quando o arquivo não é válido
                if (res == JFileChooser.APPROVE_OPTION) {
                
                    AppList.AbreAppList(lmAplicacoes, fc.getSelectedFile().getAbsolutePath(), this);
                    
                } // fim do if APPROVE_OPTION
                
            } catch (Exception ex) {}
           
        } // fim do menu OPEN APPLIST.DAT
        
        // ===== FIM DAS FUNÇÕES DO MENU =======================================
        
    } // fim do método actionPerformed principal
    
    /**
     * Accepts a class for project deserialization only if, after stripping array levels, it is
     * primitive, in the default package (no dot in its name, as for this class), or under
     * java.lang, java.util, javax.swing or java.awt. For example, String[][] reduces to
     * java.lang.String and passes, and int[] reduces to int and passes.
     */
    private static boolean isClasseProjeto(Class<?> c) {
        while (c.isArray()) {
            c = c.getComponentType();
        }
        if (c.isPrimitive()) {
            return true;
        }
        String n = c.getName();
        return n.indexOf('.') < 0 || n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("javax.swing.") || n.startsWith("java.awt.");
    }
    
    private void moveItemCima () {
        
        int indice = lstAplicacoes.getSelectedIndex();
        // Does nothing with no selection (-1) or when the first row is selected. Otherwise the
        // item swaps with the one above. From index 2, rows 1 and 2 trade places and the selection
        // moves to 1, so it follows the item.
        if ( (indice == -1) || (indice == 0) ) { return; }
        
        Aplicacao item1 = (Aplicacao) lmAplicacoes.getElementAt(indice - 1);
        Aplicacao item2 = (Aplicacao) lmAplicacoes.getElementAt(indice);
        
        lmAplicacoes.setElementAt(item2, indice - 1);
        lmAplicacoes.setElementAt(item1, indice);
        
        // seleciona o novo
        lstAplicacoes.setSelectedIndex(indice - 1);
        lstAplicacoes.ensureIndexIsVisible(indice - 1);
        
    } // fim do método que move o item na lista para cima
    
    private void moveItemBaixo () {
        
        int indice = lstAplicacoes.getSelectedIndex();
        // Mirror of moveItemCima. Nothing happens with no selection or on the last row, which
        // includes a single-item list where index 0 is also the last.
        if ( (indice == -1) || (indice == lmAplicacoes.size() - 1) ) { return; }
        
        Aplicacao item1 = (Aplicacao) lmAplicacoes.getElementAt(indice);
        Aplicacao item2 = (Aplicacao) lmAplicacoes.getElementAt(indice + 1);
        
        lmAplicacoes.setElementAt(item2, indice);
        lmAplicacoes.setElementAt(item1, indice + 1);
        
        // seleciona o novo
        lstAplicacoes.setSelectedIndex(indice + 1);
        lstAplicacoes.ensureIndexIsVisible(indice + 1);
        
    } // fim do método que move o item na lista para baixo
    
    /**
     * Sorts without regard to case by the text the list shows, which is toString as used by the
     * default renderer. Collections.sort is stable, so entries with equal text keep their relative
     * order. The model is copied to a Vector because DefaultListModel is not a List, then
     * refilled, which clears the selection.
     */
    private void ordenaLista() {
    
        // instancia o comparador de itens do Vector
        Comparator<Aplicacao> comp = new Comparator<Aplicacao>() {
            public int compare (Aplicacao a, Aplicacao b) {
                return a.toString().compareToIgnoreCase(b.toString());
            }
        };

        Vector<Aplicacao> lista = new Vector<>();
        for (int i=0; i<lmAplicacoes.size(); i++) {
            lista.add((Aplicacao)lmAplicacoes.get(i));
        }
        Collections.sort(lista,comp);

        lmAplicacoes.removeAllElements();
        for (int i=0; i<lista.size(); i++) {
            lmAplicacoes.addElement(lista.get(i));
        }
        
    } // fim do método ordenaLista
    
} // fim da classe HDDScriptGen
