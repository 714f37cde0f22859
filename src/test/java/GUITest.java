/*
 * JUnit tests that drive the GUI window through its Swing components. Each test opens a fresh
 * window, collects its component tree into a list, and then finds text fields by their order,
 * buttons by their label and the AWT TextArea holding messages. Dictionary files are written to a
 * temporary folder and their paths are set in the three text fields before Run is clicked. The
 * tests then check the output file's lines and the message text. One test opens the file dialog on
 * a separate thread and types into it with a Robot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GUITest
{
   static
   {
      // The JDK's own file dialog takes the Robot's keys under Xvfb; a GTK one gets no focus there.
      System.setProperty("sun.awt.disableGtkFileDialogs", "true");
   }

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();
   private GUI gui;
   /**
    * Filled in openWindow for each test, in depth-first order; field indexes depend on that order.
    */
   private ArrayList components = new ArrayList();

   @Before
   public void openWindow()
   {
      gui = new GUI();
      gui.setVisible(true);
      collect(gui.getContentPane());
   }

   @After
   public void closeWindow()
   {
      gui.dispose();
   }

   /**
    * Adds each child before recursing into it, so children of nested panels are included in
    * pre-order.
    */
   private void collect(Container c)
   {
      for(Component child : c.getComponents())
      {
         components.add(child);
         if(child instanceof Container)
         {
            collect((Container)child);
         }
      }
   }

   private JButton button(String label)
   {
      for(Object c : components)
      {
         // Trimming lets a label padded with spaces still match the plain text.
         if(c instanceof JButton && ((JButton)c).getText().trim().equals(label))
         {
            return (JButton)c;
         }
      }
      return null;
   }

   /**
    * Counts only JTextFields in tree order: run uses 0 and 1 as the dictionaries and 2 as the
    * output path.
    */
   private JTextField field(int index)
   {
      ArrayList fields = new ArrayList();
      for(Object c : components)
      {
         if(c instanceof JTextField)
         {
            fields.add(c);
         }
      }
      // Throws IndexOutOfBoundsException if the window has fewer fields than index + 1.
      return (JTextField)fields.get(index);
   }

   private String messages()
   {
      for(Object c : components)
      {
         if(c instanceof TextArea)
         {
            return ((TextArea)c).getText();
         }
      }
      return null;
   }

   private String write(String name, String... words) throws Exception
   {
      File file = folder.newFile(name);
      // Each word becomes its own line, and no words give an empty file.
      Files.write(file.toPath(), Arrays.asList(words));
      return file.getPath();
   }

   private File run(String source1, String source2) throws Exception
   {
      File output = new File(folder.getRoot(), "out.txt");
      field(0).setText(source1);
      field(1).setText(source2);
      field(2).setText(output.getPath());
      // doClick fires the action listeners on this thread before returning, so the results can be
      // checked right away.
      button("Run").doClick();
      return output;
   }

   @Test
   public void runCombinesDictionariesSortedWithoutDuplicates() throws Exception
   {
      File output = run(write("1.txt", "pear", "apple", "pear", "Apple"),
         write("2.txt", "zebra", "apple", "Zebra", "zebra"));
      // Expected order is by character code, so capitalised words come before lowercase ones
      // ("Zebra" before "apple"), and repeated "pear" and "zebra" appear once.
      assertEquals(Arrays.asList("Apple", "Zebra", "apple", "pear", "zebra"), Files.readAllLines(output.toPath()));
      assertTrue(messages().contains("Output file complete."));
      assertTrue(messages().contains("Process Complete."));
   }

   @Test
   public void runWithEmptyFirstDictionaryWritesSecond() throws Exception
   {
      File output = run(write("1.txt"), write("2.txt", "date", "apple", "banana", "zebra"));
      assertEquals(Arrays.asList("apple", "banana", "date", "zebra"), Files.readAllLines(output.toPath()));
   }

   @Test
   public void runWithEmptyFieldAsksForAllFiles() throws Exception
   {
      File output = run(write("1.txt", "apple"), "");
      assertTrue(messages().contains("Missing a File. All files are required."));
      assertFalse(output.exists());
   }

   @Test
   public void runWithMissingFirstDictionaryWritesNoOutput() throws Exception
   {
      File output = run(new File(folder.getRoot(), "missing.txt").getPath(), write("2.txt", "apple"));
      assertTrue(messages().contains("Exception opening student file"));
      assertFalse(messages().contains("Process Complete."));
      assertFalse(output.exists());
   }

   @Test
   public void runPrintsProgressEveryHundredWords() throws Exception
   {
      // Names w1000 to w2049 all have five characters, so sorting them as text keeps numeric
      // order; 1050 words give marks 100 to 1000, then the total.
      String[] words = new String[1050];
      for(int i = 0; i < words.length; i++)
      {
         words[i] = "w" + (1000 + i);
      }
      run(write("1.txt", words), write("2.txt", "w1000"));
      assertTrue(messages().contains("100 200 300 400 500 600 700 800 900 1000      of 1050\n"));
   }

   private boolean dialogShowing()
   {
      for(Window w : Window.getWindows())
      {
         if(w instanceof FileDialog && w.isShowing())
         {
            return true;
         }
      }
      return false;
   }

   private void chooseFirstDictionary(String typed) throws Exception
   {
      // The click does not return while the dialog is showing, so it runs on its own thread while
      // the Robot types.
      Thread dialog = new Thread(() -> button("Choose first dictionary...").doClick());
      dialog.start();
      Robot robot = new Robot();
      // Polls up to 100 times at 50 ms, about 5 seconds, for a FileDialog to appear.
      for(int i = 0; i < 100 && !dialogShowing(); i++)
      {
         robot.delay(50);
      }
      robot.waitForIdle();
      robot.delay(500);
      for(char c : typed.toCharArray())
      {
         int key = KeyEvent.getExtendedKeyCodeForChar(c);
         robot.keyPress(key);
         robot.keyRelease(key);
      }
      // Waits at most 10 seconds so a dialog that stays open cannot hang the test.
      dialog.join(10000);
   }

   @Test
   public void chooseFileFillsFieldAndCancelKeepsIt() throws Exception
   {
      String path = write("words.txt", "apple");
      // Enter accepts the typed path; the later Escape cancels and must leave the field unchanged.
      chooseFirstDictionary(path + "\n");
      assertEquals(path, field(0).getText());
      chooseFirstDictionary("\u001b");
      assertEquals(path, field(0).getText());
   }

   @Test
   public void clearMessagesEmptiesMessageArea() throws Exception
   {
      // Empty fields only produce a message, which gives the area text to clear.
      run("", "");
      button("Clear Messages").doClick();
      assertEquals("", messages());
   }
}
