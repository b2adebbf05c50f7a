/*
 * Wraps a JTable over a DefaultTableModel in a scroll pane, with striped rows. Callers put
 * getTablePane() into their UI, and every other method reads or changes that same model.
 */
package org.zennevik.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class AIOSTable {
	private static final long serialVersionUID = 1L;
	private JTable table;
	private JScrollPane tableScrollPane;
	/**
	 * Starts with no rows, so the table begins with only the given column headers.
	 */
	private Object[][] data = new Object[][] {};

	private Color selectionColor = new Color(49, 106, 196);

	public AIOSTable(String[] header) {
		DefaultTableModel defaultTablemodel = new DefaultTableModel(data, header);
		table = new JTable(defaultTablemodel) {
			private static final long serialVersionUID = 1L;

			// Renderer components are shared between cells, so every branch must set the
			// background. Otherwise one cell's colour would carry into the next. Even rows are
			// light gray, odd rows white, and selected cells selectionColor.
			public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {
				Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
				if ((Index_row % 2 == 0) && !(isCellSelected(Index_row, Index_col))) {
					comp.setBackground(Color.lightGray);
				} else if ((Index_row % 2 == 1) && !(isCellSelected(Index_row, Index_col))) {
					comp.setBackground(Color.WHITE);
				} else {
					comp.setBackground(selectionColor);
				}
				return comp;
			}
		};
		tableScrollPane = new JScrollPane(table);
	}

	public JScrollPane getTablePane() {
		return tableScrollPane;
	}

	public void populateTableData(Object[] rowData) {
		DefaultTableModel dtm = (DefaultTableModel) table.getModel();
		dtm.addRow(rowData);
	}

	public void clearTable() {
		try {
			if (table.getRowCount() != 0) {
				// Removes rows from the last index down, so each removal does not shift the
				// indices still to be visited; with 3 rows it removes 2, then 1, then 0.
				for (int i = table.getRowCount() - 1; i >= 0; i--) {
					((DefaultTableModel) table.getModel()).removeRow(i);

				}
			}
		} catch (Exception exception) {
			System.out.println(exception);
		}
	}

	public int getSelectedRow() {
		return table.getSelectedRow();
	}

	/**
	 * Returns true whenever removal does not throw; an index of -1, which getSelectedRow gives
	 * when nothing is selected, throws from the model instead of returning false.
	 */
	public boolean removeRow(int selectedRow) {
		DefaultTableModel modelTable = (DefaultTableModel) table.getModel();
		modelTable.removeRow(selectedRow);
		return true;
	}
	
	/**
	 * row and col are view indices, passed straight to JTable.getValueAt.
	 */
	public Object getValueAt(int row,int col){
		return table.getValueAt(row, col);
	}
}
