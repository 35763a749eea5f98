// Stands in for the applet viewer (or browser) that hosted FlowTool: it calls init() and start()
// and shows the 650x605 panel in a window. Run: java -cp target/classes examples/FlowToolViewer.java
import com.bribefen.flowtool.FlowTool;

import java.awt.Dimension;

import javax.swing.JFrame;

public class FlowToolViewer {

    public static void main(String[] args) {
        // On the main thread: init() builds its widgets with EventQueue.invokeAndWait.
        FlowTool flowTool = new FlowTool();
        flowTool.init();
        flowTool.start();
        flowTool.setPreferredSize(new Dimension(650, 605));
        JFrame frame = new JFrame("FlowTool");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(flowTool);
        frame.pack();
        frame.setVisible(true);
    }   // end main method

}   // end FlowToolViewer class
