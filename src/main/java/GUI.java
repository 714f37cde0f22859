/*
 * A window that merges two line-based text files into one sorted output file with duplicate lines
 * removed. The three path fields are filled through file dialogs, and the Run button checks that
 * none of them is empty before calling prepareData. prepareData reads each file into a list with
 * readData, joins them with processData, writes the result with writeOutput, and then reports the
 * elapsed time. Every step logs to the message area and to standard output through writeMessage
 * and writeLine. The whole run happens synchronously inside actionPerformed, so the Run click
 * returns only after the output file is written.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class GUI extends JFrame implements ActionListener
{
   private JButton bSource1;
   private JButton bSource2;
   private JButton bOutput;
   private JButton bRun;
   private JButton bClear;
   /**
    * The three text fields hold the file paths that Run reads; the user can type a path directly
    * or get one from a file dialog.
    */
   private JTextField tSource1;
   private JTextField tSource2;
   private JTextField tOutput;
   /**
    * Gets every progress and error message from writeMessage and writeLine, and keeps them until
    * Clear Messages empties it.
    */
   private TextArea aMessages;

   public static void main(String[] args)
   {
      new GUI().setVisible(true);
   }

    public GUI()
   {
      super();
      setTitle("WebVoyage Spellcheck Dictionary Combiner");
      setSize(800, 600);
      // Exits the JVM when the window closes, since a JFrame on its own only hides on close.
      addWindowListener(new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               System.exit(0);
            }
         });      
      
      Container cp = getContentPane();
      
      JLabel lSource = new JLabel("________________________* Data In *________________________");
      JPanel pSource = new JPanel();
      pSource.add(lSource);
      tSource1 = new JTextField(30);
      bSource1 = new JButton("   Choose first dictionary...   ");
      bSource1.addActionListener(this);
      JPanel pSource1 = new JPanel();
      pSource1.add(bSource1);
      pSource1.add(tSource1);
      
      tSource2 = new JTextField(30);
      bSource2 = new JButton("   Choose second dictionary...   ");
      bSource2.addActionListener(this);
      JPanel pSource2 = new JPanel();
      pSource2.add(bSource2);
      pSource2.add(tSource2);
      
      JLabel lOutput = new JLabel("________________________* Data Out *________________________");
      lOutput.setVerticalTextPosition(JLabel.BOTTOM);
      lOutput.setVerticalAlignment(JLabel.BOTTOM);
      JPanel pOutput = new JPanel();
      pOutput.add(lOutput);
      tOutput = new JTextField(30);
      bOutput = new JButton("    Choose output file...    ");
      bOutput.addActionListener(this);
      JPanel pOutput1 = new JPanel();
      pOutput1.add(bOutput);
      pOutput1.add(tOutput);
      
      JLabel lMessages = new JLabel("________________________* Messages *________________________");
      JPanel pMessages = new JPanel();
      pMessages.add(lMessages);
      aMessages = new TextArea("", 15, 80, TextArea.SCROLLBARS_BOTH);
      aMessages.setEditable(true);
      JPanel pMessages1 = new JPanel();
      pMessages1.add(aMessages);
      
      bRun = new JButton("Run");
      bRun.addActionListener(this);
      JPanel pRun = new JPanel();
      pRun.add(bRun);
      
      bClear = new JButton("Clear Messages");
      bClear.addActionListener(this);
      pRun.add(bClear);
      
      // The 13 single-column rows are 7 content panels, 5 empty panels and the Run panel, so Run
      // sits in the bottom row; GridLayout gives each row the same height.
      JPanel pContent = new JPanel(new GridLayout(13, 1));
      
      pContent.add(pSource);
      pContent.add(pSource1);
      pContent.add(pSource2);
      pContent.add(pOutput);
      pContent.add(pOutput1);
      pContent.add(pMessages);
      pContent.add(pMessages1);
      
      pContent.add(new JPanel());
      pContent.add(new JPanel());
      pContent.add(new JPanel());
      pContent.add(new JPanel());
      pContent.add(new JPanel());

      pContent.add(pRun);
      
      cp.add(pContent);
      
   }
  
  /**
   * Takes size before style, the reverse of the Font constructor's order.
   */
  private void setFont(Component c, int inSize, int inStyle)
  {
     c.setFont(new Font("sans-serif", inStyle, inSize));
  }
  
   public void actionPerformed(ActionEvent ae) 
  	{
     // What caused this event?
     Object actor = ae.getSource();
     // The source is matched by identity against each button, and each test is independent of the
     // others.
     if(actor == bSource1)
     {
        openFileDialog(this, "Choose First Dictionary", FileDialog.LOAD, tSource1);
    }
     if(actor == bSource2)
     {
        openFileDialog(this, "Choose Second Dictionary", FileDialog.LOAD, tSource2);
     }
     if(actor == bOutput)
     {
         openFileDialog(this, "Set Output File", FileDialog.SAVE, tOutput);
    }
     if(actor == bRun)
     {
        String source1 = tSource1.getText();
        String source2 = tSource2.getText();
        String output = tOutput.getText();
       // Only checks that no path is empty; a missing or unwritable file shows up later as an
       // exception message from readData or writeOutput.
       if((source1 != null)
            && (source2 != null)
            && (output != null)
            && (!source1.equals(""))
            && (!source2.equals(""))
            && (!output.equals("")))
       {
           prepareData(source1, source2, output);
       }
         else
         {
            writeMessage("Missing a File. All files are required.");
         }
     }
      
      if(actor == bClear)
      {
         clearMessages();
      }
  }
  
     /* Let the user pick a file with a FileDialog and show its path in a text field */
  public void openFileDialog
  (
     Frame f,
     String inTitle,
     int inMode, 
     JTextField inField
  )
  {
     // The dialog blocks on setVisible until the user picks a file or cancels.
     FileDialog oFileDialog = new FileDialog(f, inTitle, inMode);
     oFileDialog.setSize(450,300);
     oFileDialog.setVisible(true);
	 String sFilename = oFileDialog.getFile();  // gets name of selected file
	 String sDirectory = oFileDialog.getDirectory();
	 // On cancel both values are null, so the field keeps its previous text.
	 if((sFilename != null) && (sDirectory != null))
	 {
		 inField.setText(sDirectory + sFilename);
	 }
  }

  /*** Preparing the data involves reading, combining, then writing out ***/
  public void prepareData(String inSource1, String inSource2, String inOutput)
  {
     // start a timer to measure performance of this process.
     long startms = System.currentTimeMillis();
     
     writeMessage("Beginning Process...");    
     writeMessage("Reading Dictionary 1...");
     ArrayList nameList1 = readData(inSource1);
     writeMessage("Reading Dictionary 2...");
     ArrayList nameList2 = readData(inSource2);
     // A failed read stops the run before the output file is created.
     if(nameList1 == null || nameList2 == null)
     {
        writeMessage("Output file not written.");
        return;
     }
     writeMessage("Processing Data...");
     ArrayList nameList = new ArrayList();
     // If both files are empty, the empty list is still written, which leaves an empty output
     // file.
     if(nameList1.size() > 0 || nameList2.size() > 0)
     {
         nameList = processData(nameList1, nameList2);
     }
     String results = writeOutput(inOutput, nameList);
     writeMessage(results);
     writeMessage("Process Complete.");
     
     // stop timer
     float elapsedSec = (System.currentTimeMillis()-startms)/1000F;
     // For example 125.4 s gives elapsedMin 2 and elapsedSec 5.4, formatted as "02:05".
     float elapsedMin = (int)(elapsedSec/60F);
     elapsedSec = elapsedSec%60;
     DecimalFormat df = new DecimalFormat("00");
     writeMessage("Time:" + df.format(elapsedMin) + ":" + df.format(elapsedSec));
  
  } 
  
  private ArrayList processData(ArrayList list1, ArrayList list2)
  {
	  writeMessage("Combining Dictionaries..."); 
	  
	  // Duplicates inside each file and across the two files fold into one entry. Matching is
	  // exact string equality, so case and trailing spaces count.
	  HashSet set1 = new HashSet(list1);
	  HashSet set2 = new HashSet(list2);
	  set1.addAll(set2);
	  
	  ArrayList endList = new ArrayList(set1);
      // Sorts by natural String order, that is by char value, so uppercase comes first: ["b","a"]
      // and ["a","C"] become ["C","a","b"].
      Collections.sort(endList);
      
      return endList;
  }

  private ArrayList readData(String inSource)
  {
     writeMessage("Reading Source File " + inSource);
     String record;
     ArrayList allLines = new ArrayList();
     // read in data
     try
     {
        File sourceFile =  new File(inSource);
        // FileReader decodes with the platform default charset.
        FileReader sourceReader = new FileReader(sourceFile);
        BufferedReader readFile = new BufferedReader(sourceReader);
        // readLine drops the line terminators and keeps blank lines as empty strings; writeOutput
        // adds platform line separators back with println.
        while((record = readFile.readLine()) != null)
        {
           allLines.add(record);
        }
        readFile.close();
        sourceReader.close();
        // The number reported is the count of lines read.
        writeMessage("Imported " + allLines.size() + " students.");
     }
     catch (NullPointerException e)
     {
        // Each catch returns null, and prepareData treats null as a failed read.
        writeMessage("Exception opening student file: " + e.getMessage());
        return null;
     }
     catch (FileNotFoundException e)
     {
        writeMessage("Exception opening student file: " + e.getMessage());
        return null;
     }
     catch (IOException e)
     {
        writeMessage("Exception reading student file: " + e.getMessage());
        return null;
     }
     
     return allLines;  
  }
  
  private String writeOutput(String inDestination, ArrayList inData)
  {
      writeMessage("\nWriting output file " + inDestination);
      int max = inData.size();

      try
      {
         FileWriter fw = new FileWriter(inDestination);
         BufferedWriter bw = new BufferedWriter(fw);
         PrintWriter outputFile = new PrintWriter(bw);

         Iterator i = inData.iterator();
         int count = 0;
         while(i.hasNext())
         {
            String tempRecord = (String)i.next();
            outputFile.println(tempRecord);
            count++;
            // Integer division makes this true only for multiples of 100: 250/100*100 is 200, not
            // 250. The count is printed every 100 lines, and every 1000 lines also gets " of max"
            // and a line break.
            if(((count/100)*100) == count)
            {
               writeLine(count + " ");
            }
            if(((count/1000)*1000) == count)
            {
               writeLine("     of " + max + "\n");
            }
          
         }
         // Closing the PrintWriter also closes the writers beneath it. PrintWriter does not throw
         // on write errors, so the catch mostly sees failures from opening the file in FileWriter.
         outputFile.flush();
         bw.flush();
         fw.flush();
         outputFile.close();
      }
      catch(Exception e)
      {
         // The exception message goes back instead of the success text; prepareData logs it and
         // still reports completion.
         return e.getMessage();
      }
      return "\nOutput file complete.";
  }
  
  /**
   * Adds a newline, unlike writeLine, which lets the progress counts build up on one line.
   */
  private void writeMessage(String string)
  {
     aMessages.append(string+"\n");
     System.out.println(string);
  }
  
  private void writeLine(String string)
  {
     aMessages.append(string);
     System.out.print(string);
  }
  
  private void clearMessages()
   {
      // Clears only the window area; anything already printed to standard output stays.
      aMessages.setText("");
   }

}
