/*
 * Runs one conversion from the command line. It needs exactly eleven arguments and copies them
 * into static settings on CC61, then calls CC61.prt2lang with the input file's folder and name. It
 * then writes CC61.out to the output file, one entry per line. With any other argument count it
 * returns at once and writes nothing. An exception prints its trace and exits with -1; success
 * exits with 0.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class ClassCracker3Runner {

    public static void main(String[] args) {
        if (args.length != 11) {
            return;
        } else {
            try {
                File inFile = new File(args[0]);
                File outFile = new File(args[1]);

                CC61.tabSize = Integer.parseInt(args[2]);
                CC61.conversionType = Integer.parseInt(args[3]);

                // Boolean.valueOf yields true only for "true" in any letter case, so any other
                // text reads as false.
                CC61.convertUnprintableNames = Boolean.valueOf(args[4]).booleanValue();
                CC61.smartMode = Boolean.valueOf(args[5]).booleanValue();
                CC61.javaLang = Boolean.valueOf(args[6]).booleanValue();
                // All three qualify flags take the opposite of the javaLang argument; no argument
                // sets them on their own.
                if (CC61.javaLang) {
                    CC61.qualifyClass = false;
                    CC61.qualifySuperClass = false;
                    CC61.qualifySelf = false;
                } else {
                    CC61.qualifyClass = true;
                    CC61.qualifySuperClass = true;
                    CC61.qualifySelf = true;
                }

                CC61.removeReturns = Boolean.valueOf(args[7]).booleanValue();
                CC61.localVariables = Boolean.valueOf(args[8]).booleanValue();
                CC61.declaredExceptions = Boolean.valueOf(args[9]).booleanValue();
                CC61.stringConcatOperator = Boolean.valueOf(args[10]).booleanValue();

                CC61.prt2lang(inFile.getParent(), inFile.getName());

                // write output lines
                BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
                // Starts at 1, so entry 0 of CC61.out is never written.
                for (int i = 1; i < CC61.out.size(); i++) {
                    writer.write(CC61.out.get(i).toString());
                    writer.newLine();
                }

                // close
                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                System.exit(-1);
            }
            System.exit(0);
        }
    }
}
