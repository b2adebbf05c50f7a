/*
 * Shows a process's output as green-on-black text and sends lines the user types to that process's
 * standard input. appendText, from Consumer, may be called from any thread; off the event dispatch
 * thread it reposts itself with invokeLater, so the text area is changed only on that thread. A
 * key listener tracks the caret span of the user's typing, and on Enter it cuts that span out and
 * writes it to the process set by setProcess. A right-click popup offers Clear, which empties the
 * area.
 */
package org.zennevik.autostudio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import org.zennevik.util.Consumer;

@SuppressWarnings("serial")
public class AIConsole extends JPanel implements Consumer, ActionListener, KeyListener {

  JTextArea jTextArea = new JTextArea();
  /**
   * Fetched again from the process on every Enter, so it always matches the latest process passed
   * to setProcess.
   */
  OutputStream out;
  JScrollPane scrollPane = new JScrollPane(jTextArea);
  Process p;
  private JPopupMenu menu = new JPopupMenu();
  private JMenuItem clearMenuItem = new JMenuItem("Clear");
  /**
   * Caret offsets recorded on the first and the latest key release since the last Enter; -1 means
   * nothing has been typed yet.
   */
  private int typeStarted = -1;
  private int typeEnded = -1;
  
  public enum AIConsoleLevel {
    INFO, DEBUG, WARN, ERROR, FATAL,WEB_SERVICE,WEB_SERVICE_CLIENT
  }

  public AIConsole() {
    this.setLayout(new BorderLayout());
    this.add(scrollPane, BorderLayout.CENTER);
    jTextArea.setBackground(Color.BLACK);
    jTextArea.setForeground(Color.GREEN);
    menu.add(clearMenuItem);
    this.clearMenuItem.addActionListener(this);
    jTextArea.addMouseListener(new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent e) {
        // Only a single right-click that is not already consumed opens the popup; the event is
        // consumed afterwards either way.
        if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3 && !e.isConsumed()) {
          menu.show(e.getComponent(), e.getX(), e.getY());
        }
        e.consume();
      }
    });
    jTextArea.addKeyListener(new KeyListener() {

      public void keyTyped(KeyEvent e) {

      }

      public void keyPressed(KeyEvent e) {
        
      }

      public void keyReleased(KeyEvent e) {
        // On Enter, send the typed text to the attached process
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          try {
            // The first release is recorded after the first character is inserted, so one is taken
            // off to include it. For example, typing "ls" at offset 10 records 11 and 12; this
            // makes the start 10, and getText(10, 2) returns "ls". If Enter comes with nothing
            // typed, the offset goes negative, getText throws, and nothing is sent.
            typeStarted = typeStarted - 1;
            String text = jTextArea.getText(typeStarted, typeEnded - typeStarted);
            typeStarted = -1;
            typeEnded = -1;
            if (p != null) {
              // Every line sent ends with "\n\r".
              text = text + "\n\r";
              out = p.getOutputStream();
              out.write(text.getBytes());
              out.flush();
            }

          } catch (BadLocationException e1) {
          } catch (IOException e1) {
          }
        }else{
          // Only the first key release after a reset fixes the start; later releases move only the
          // end.
          if (typeStarted == -1) {
            typeStarted = jTextArea.getCaretPosition();
          }
          typeEnded = jTextArea.getCaretPosition();
        }
      }

     
    });
    
    
  }

  /**
   * Appends the message as it is, with no change of colour and no switch to the event thread,
   * unlike appendText.
   */
  public synchronized void appendToConsole(AIConsoleLevel level, String message) {
    jTextArea.append(message);
  }

  public synchronized void setText(String text) {
    jTextArea.setText(text);
  }

  /**
   * A null process means typed lines are read and then dropped.
   */
  public synchronized void setProcess(Process p) {
    this.p = p;
  }

  @Override
  public synchronized void appendText(final String text) {
    if (EventQueue.isDispatchThread()) {
      // The foreground colour applies to the whole text area, so the latest chunk decides the
      // colour of all the text shown.
      if (text.indexOf("SYSERR") != -1) {
        jTextArea.setForeground(Color.RED);
      } else {
        jTextArea.setForeground(Color.GREEN);
      }
      jTextArea.append(text);

      // Make sure the last line is always visible
      jTextArea.setCaretPosition(jTextArea.getText().length());

    } else {
      // Calls this method again on the event thread; the lock is held only while the task is
      // posted.
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          appendText(text);
        }
      });
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == clearMenuItem) {
      jTextArea.setText("");
    }
  }

  @Override
  public void keyTyped(KeyEvent e) {
    
  }

  @Override
  public void keyPressed(KeyEvent e) {
    System.out.println("key pressed");
  }

  @Override
  public void keyReleased(KeyEvent e) {
    
  }

}
